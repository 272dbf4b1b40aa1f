#!/usr/bin/env bash
# Run by pom.xml in generate-sources: unpacks the AARs copied to target/aars (classes into
# target/classes), links their resources and the app's with Debian's aapt into R classes and
# target/resources.ap_, and tells Robolectric where the manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar generated-sources/r
mkdir -p aar generated-sources/r classes test-classes/com/android/tools
resources=() packages=()
for archive in aars/*.aar; do
  dir=aar/$(basename "$archive" .aar)
  unzip -qo "$archive" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ ! -f "$jar" ] || unzip -qo "$jar" -x 'META-INF/*' -d classes
  done
  if [ -d "$dir/res" ]; then
    resources+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
# aapt v1 knows neither the <id name="..."/> shorthand nor API 31's android:lStar.
sed -i 's/<id name=/<item type="id" name=/' aar/*/res/values*/*.xml
sed -i '/<attr name="android:lStar"/d' aar/*/res/values/values.xml
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${resources[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.ap_
# androidx.core still reads the attribute under its framework name: alias it to its own lStar.
sed -i 's/^\( *public static final int ColorStateListItem_\)lStar=\(.*\)$/&\n\1android_lStar=\2/' \
  generated-sources/r/androidx/core/R.java
printf '%s\n' "android_merged_manifest=$(cd ../src/main && pwd)/AndroidManifest.xml" \
  "android_resource_apk=$PWD/resources.ap_" "android_custom_package=com.dorratra.magneto_Meter" \
  > test-classes/com/android/tools/test_config.properties
