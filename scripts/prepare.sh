#!/usr/bin/env bash
# Prepares what the Maven build can't make itself (see README): the classes of the Android
# libraries (AARs), R.java for the app and its libraries, the compiled resources, and the
# Robolectric settings that point at them. Everything goes to build/ (not tracked).
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
out=build
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$fw" ] || { echo "prepare: needs Debian's aapt and android-framework-res" >&2; exit 1; }

rm -rf "$out/aars" "$out/x" "$out/gen" "$out/merged"
mkdir -p "$out/aars" "$out/x" "$out/gen" "$out/libs" "$out/merged" "$out/test-config/com/android/tools"
mvn -q -B -f scripts/aars/pom.xml dependency:copy -DoutputDirectory="$root/$out/aars"

res_args=() packages=()
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/x/$name"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  case "$name" in
    monitor-*) cp "$dir/classes.jar" "$out/libs/test-monitor.jar"; continue ;;
  esac
  (cd "$out/merged" && unzip -qq -o "$root/$dir/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
  case "$name" in support-compat-*|support-fragment-*) continue ;; esac  # classes only
  if [ -d "$dir/res" ]; then
    # this aapt rejects <id name="x"/> in values
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
(cd "$out/merged" && jar cf "$root/$out/libs/aars.jar" .)

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$out/gen" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  --auto-add-overlay -I "$fw" --extra-packages "$extra" "${assets[@]}" -F "$out/resources.ap_"

cat > "$out/test-config/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$root/$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.bridador.cn.bridador.a
EOF
echo "prepare: $(ls "$out"/aars | wc -l) libraries, R for ${#packages[@]} packages"
