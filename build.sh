# Builds what Maven lacks: Capacitor from npm, the AARs' classes, and R and target/app.ap_ linked by aapt.
set -e
npm install --no-save @capacitor/android@6.2.1
c=node_modules/@capacitor/android/capacitor/src/main
d=target/dep
mvn -q dependency:copy-dependencies -DoutputDirectory=$d
mkdir -p target/classes target/gen
S= P=
for a in $d/*.aar; do
  x=${a%.aar}
  unzip -qo $a -d $x
  unzip -qo $x/classes.jar -d target/classes
  [ -d $x/res/values ] && sed -i 's/<id name=/<item type="id" name=/' $x/res/values/*.xml && S="$S -S $x/res"
  P=$P:$(grep -o 'package="[^"]*' $x/AndroidManifest.xml | cut -d'"' -f2)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $d/android-all-*.jar -S src/main/res $S -S $c/res -A src/main/assets -A $c/assets -F target/app.ap_ -J target/gen --custom-package com.getcapacitor.android --extra-packages ${P#:}
javac -nowarn -d target/classes -cp "target/classes:$d/*" $(find $c/java target/gen -name '*.java')
