#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin) at generate-sources.
#   $1 = ${project.basedir}   $2 = ${project.build.directory}   $3 = the app's package
# In : target/aars/{compile,test}/<groupId>.<artifactId>.aar (copied by maven-dependency-plugin)
# Out: each AAR's classes.jar (+ libs/*.jar) unpacked into target/classes (test scope: target/test-classes);
#      R.java of the app and of every library package in target/generated-sources/r (rewritten only when changed);
#      the linked resources in target/app-res.apk; Robolectric's test_config.properties.
set -euo pipefail
base=$1; build=$2; pkg=$3
AAPT=${AAPT:-aapt}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
aars=$build/aars; x=$build/aars-x; gen=$build/generated-sources/r; tmp=$build/r-tmp

rm -rf "$x"
for scope in compile test; do
  [ -d "$aars/$scope" ] || continue
  out=$build/classes; [ "$scope" = test ] && out=$build/test-classes
  mkdir -p "$out"
  for f in "$aars/$scope"/*.aar; do
    d=$x/$scope/$(basename "$f" .aar)
    mkdir -p "$d"; unzip -qo "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      # 11: the -x pattern matched nothing (a jar without META-INF), not an error
      unzip -qo "$j" -d "$out" -x 'META-INF/*' >/dev/null 2>&1 || [ $? -eq 11 ]
    done
  done
done

# the app's res first (it wins), each library's res after it as an overlay
resargs=(-S "$base/src/main/res")
libpkgs=()
for d in "$x"/compile/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then resargs+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    libpkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${libpkgs[@]}" com.tallalix.settingview | sort -u | paste -sd: -)
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$tmp"; mkdir -p "$tmp" "$gen"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${resargs[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" --extra-packages "$extra" \
  -J "$tmp" -F "$build/app-res.apk"

(cd "$tmp" && find . -name '*.java') | while read -r f; do
  if ! cmp -s "$tmp/$f" "$gen/$f"; then mkdir -p "$(dirname "$gen/$f")"; cp "$tmp/$f" "$gen/$f"; fi
done
(cd "$gen" && find . -name '*.java') | while read -r f; do [ -f "$tmp/$f" ] || rm -f "$gen/$f"; done

cfg=$build/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$build/app-res.apk
android_custom_package=$pkg
PROPS
