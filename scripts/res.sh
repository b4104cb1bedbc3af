#!/bin/sh
# Unpacks the Android libraries (aar) Maven fetched, puts their classes before javac,
# packages the app's and the libraries' resources with Debian's aapt (R for each package)
# and tells Robolectric where the resources and the manifest are.
set -e
cd "$(dirname "$0")/.."
T=target; mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES="-S src/main/res"; PKGS=""
for a in $(find $T/dependency -name '*.aar' | sort); do
  n=$(basename $a .aar); d=$T/aar/$n
  [ -d $d ] || { mkdir -p $d; unzip -qo $a -d $d; }
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes -x 'META-INF/*' >/dev/null 2>&1
  [ -d $d/res ] && [ -n "$(ls $d/res)" ] && { RES="$RES -S $d/res"; PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"; }
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ ${PKGS:+--extra-packages ${PKGS#:}}
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
  > $T/test-classes/com/android/tools/test_config.properties
