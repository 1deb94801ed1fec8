#!/bin/bash
# Runs in generate-sources after maven-dependency-plugin copied every AAR to target/aar/.
# 1) unzip each AAR, put its classes.jar (+ libs/*.jar) into target/classes (compile + test class path)
# 2) one aapt run over app res + every AAR res -> R.java for app and every library package + resource apk
# 3) write com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
cd "$(dirname "$0")"
T=target
RES="-S src/main/res"
PKGS=""
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools $T/tmp
for aar in $T/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"
  unzip -q "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d $T/classes; fi
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then RES="$RES -S $d/res"; fi
  # an AAR with an empty R.txt has no resources, so its code never uses an R class of its own
  if [ -s "$d/R.txt" ]; then
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml $RES -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${PKGS#:}" \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=ixvelix.logomaker
PROPS
