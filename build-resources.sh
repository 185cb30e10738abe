#!/usr/bin/env bash
# Run by pom.xml in generate-sources. Unpacks each AAR that Maven copied to target/aar, puts its
# classes on the class path (target/classes), makes R.java and the resource package with Debian's
# aapt, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")"
top=$PWD
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools
overlays=()
packages=()
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && jar xf "$top/$aar")
  for jarfile in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jarfile" ]; then (cd target/classes && jar xf "$top/$jarfile"); fi
  done
  if [ -d "$dir/res" ]; then
    # aapt v1 knows no <id name=...> shorthand of aapt2.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    overlays+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${overlays[@]}" -A src/main/assets \
  -J target/generated-sources/r -F target/resources.ap_ --extra-packages "$extra"
cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$top/target/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
EOF
