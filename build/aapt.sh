#!/usr/bin/env bash
# Resources with Debian's aapt: R for the app (also as com.lorreto.healthy.ui) and for every AAR,
# the resource APK that Robolectric reads, and the AARs' classes spread into target/classes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
rm -rf "$T/res-app" "$T/generated-sources/r"
mkdir -p "$T/res-app" "$T/generated-sources/r" "$T/classes/com/android/tools"
cp -r src/main/res/. "$T/res-app/"
# aapt v1 knows no navigation type: the graphs go in as xml, and R gets a navigation class below
if [ -d "$T/res-app/navigation" ]; then
  mkdir -p "$T/res-app/xml" && mv "$T/res-app/navigation/"* "$T/res-app/xml/" && rmdir "$T/res-app/navigation"
fi
res=(-S "$T/res-app")
[ -d stubs/res ] && res+=(-S stubs/res)
pkgs=com.lorreto.healthy.ui
for a in "$T"/aar/*.aar; do
  d=${a%.aar}
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=":$p"
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --extra-packages "$pkgs" -F "$T/resources.ap_"
for f in "$T/generated-sources/r/com/lorreto/healthy/R.java" "$T/generated-sources/r/com/lorreto/healthy/ui/R.java"; do
  nav=""
  for g in src/main/res/navigation/*.xml; do
    n=$(basename "$g" .xml)
    v=$(sed -n "/class xml {/,/}/s/.* int $n=\(0x[0-9a-f]*\);.*/\1/p" "$f")
    nav+="        public static final int $n=$v;\n"
  done
  sed -i "s/^public final class R {/&\n    public static final class navigation {\n$nav    }/" "$f"
done
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.lorreto.healthy
PROPS
