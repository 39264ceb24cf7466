#!/bin/bash
# Run by Maven before compiling: unpacks the AARs that it copied to target/aar (classes onto the
# class path, res/ to aapt), makes R for the app and each package that reads one, and tells
# Robolectric where the linked resources are.
set -e
cd "$(dirname "$0")"
root=$PWD
cd target
res=() packages=magicx.ad:com.zm.share
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d classes -x 'META-INF/*'
  if [ -d "$dir/res" ]; then
    # Debian's aapt wants <item type="id"> where the AARs write <id>.
    find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
    res+=(-S "$dir/res")
    packages+=:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
  fi
done
mkdir -p generated-sources/r classes/com/android/tools
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F app.apk --extra-packages "$packages"
printf '%s\n' "android_resource_apk=$PWD/app.apk" "android_merged_manifest=$root/src/main/AndroidManifest.xml" \
  android_custom_package=com.jby.tianczz > classes/com/android/tools/test_config.properties
