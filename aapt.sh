#!/bin/sh
set -e
T=$(pwd)/target
mkdir -p $T/gen $T/classes $T/test-classes/com/android/tools
RES="" PKGS=""
for a in $T/aar/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
  [ -d $d/res ] && RES="$RES -S $d/res"
  [ -s $d/R.txt ] && PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/gen -F $T/res.apk --extra-packages ${PKGS#:}
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.evbeza.ahmed.tourbduserapp\n' \
  "$(pwd)/src/main/AndroidManifest.xml" "$T/res.apk" > $T/test-classes/com/android/tools/test_config.properties
