#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml): javac can't read the AARs that maven-dependency-plugin
# copied to target/aars, so this unpacks their classes into target/classes (test-scope ones into
# target/test-classes), packages the app's resources and every library's with Debian's aapt into
# target/resources.apk, generates the libraries' R classes, and tells Robolectric where the apk is.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

res_dirs=() packages=()
for scope_dir in "$T"/aars/*; do
  scope=${scope_dir##*/}
  classes="$T/classes"
  [ "$scope" = test ] && classes="$T/test-classes"
  for aar in "$scope_dir"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$T/aar/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    [ "$scope" = test ] && continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # Three constructs of newer resource compilers that aapt 1 refuses.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
        -e '/<attr name="android:lStar"\s*\/>/d' {} +
      res_dirs+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${res_dirs[@]}" -F "$T/resources.apk" -J "$T/generated-sources/r" \
  --extra-packages "$extra"

# The app keeps its own R.java; androidx.core reads ColorStateListItem_android_lStar (dropped above).
rm -f "$T/generated-sources/r/app/teltatia/telebang/dsafasfd/R.java"
grep -rl 'ColorStateListItem_lStar' "$T/generated-sources/r" | xargs -r sed -i -E \
  's#^(\s*)public static (final )?int ColorStateListItem_lStar\s*=\s*([^;]+);#&\n\1public static \2int ColorStateListItem_android_lStar = \3;#'

printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$(pwd)/$T/resources.apk" "$(pwd)/src/main/AndroidManifest.xml" \
  > "$T/test-classes/com/android/tools/test_config.properties"
