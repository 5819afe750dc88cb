#!/usr/bin/env bash
# Unpacks the Android archives (AARs, apklib) that Maven copied to target/aar, puts their classes on the
# class path (target/classes), runs aapt over the app's and the libraries' resources to write R and the
# resource package, and tells Robolectric where that package is.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/generated-sources/r $T/res $T/test-classes/com/android/tools
res_args=() pkgs=()
for a in $T/aar/*.aar $T/aar/*.apklib; do
  [ -f "$a" ] || continue
  d="${a%.*}"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$a" -d "$d"
    case "$a" in
      *.aar) for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*'; done ;;
      # the apklib's own copy of support-v4 is older than the AARs' one; its one method that clashes with
      # the SDK's LinearLayout is widened to compile against it
      *.apklib) sed -i 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' \
                  "$d"/src/com/viewpagerindicator/IcsLinearLayout.java ;;
    esac
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_args[@]}" ${extra:+--extra-packages "$extra"} \
  -A src/main/assets -J $T/generated-sources/r -F $T/res/resources.ap_
here=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$here/$T/res/resources.ap_
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_merged_assets=$here/src/main/assets
android_custom_package=com.melritix.android
PROPS
