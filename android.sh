# Unpacks the AndroidX libraries from target/l into target/classes; makes R and res.apk with aapt.
set -e
cd target
mkdir -p aar classes/com/android/tools r
for a in l/*.aar; do
  d=aar/$(basename $a .aar)
  unzip -qo $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d classes
  [ -d $d/res ] || continue
  # aapt 10 reads neither <id name=...> nor android:lStar, which API 29 lacks.
  find $d/res -name '*.xml' | xargs -r sed -i -e 's/<id name=/<item type="id" name=/' -e '/android:lStar/d'
  S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
for j in l/androidx*.jar l/org.hamcrest*.jar; do unzip -qo $j -d classes; done
aapt p -fm --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk $S -J r --extra-packages ${P#:} -F res.apk
javac -d classes $(find r -name R.java)
printf 'android_merged_manifest=src/main/AndroidManifest.xml\nandroid_resource_apk=target/res.apk\n' \
  > classes/com/android/tools/test_config.properties
