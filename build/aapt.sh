#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks each AAR's classes.jar into target/classes and
# compiles the AARs' res/ together with src/main/res by aapt, generating R for the app and every
# library package, plus target/app.ap_ for Robolectric.
set -euo pipefail
target=$1; framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/aapt-res"
resdirs=(); packages=()
for f in "$target"/aar-files/*.aar; do
  name=$(basename "$f" .aar); aar="$target/aars/$name"
  [ -d "$aar" ] || { mkdir -p "$aar" && unzip -qo "$f" -d "$aar"; }
  [ -f "$aar/classes.jar" ] && (cd "$target/classes" && unzip -qo "$aar/classes.jar" -x 'META-INF/*')
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    out="$target/aapt-res/$name"
    rm -rf "$out"; cp -r "$aar/res" "$out"
    # aapt1 rejects <id name="x"/> in values: rewrite it to the older form
    find "$out" -path '*values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    resdirs+=(-S "$out"); packages+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${resdirs[@]}" -I "$framework" -J "$target/generated-sources/r" \
  -F "$target/app.ap_" --extra-packages "$extra"
