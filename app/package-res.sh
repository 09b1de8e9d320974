#!/bin/sh
# Packages the app's manifest and resources with those of its AARs (Debian's aapt, linked against
# framework-res), and writes the R classes of the AARs' packages. The app's own R classes stay the
# first commit's R.java files; res/values/public.xml pins their ids.
# usage: package-res.sh PROJECT_DIR AAR_RES_DIR FRAMEWORK_RES TARGET_DIR
set -e
root=$1 aars=$2 framework=$3 out=$4
# Debian's aapt reads ids declared as <item type="id">, not as <id>.
grep -rl '<id ' "$aars" | xargs -r sed -i 's#<id name="\([^"]*\)" */>#<item type="id" name="\1"/>#g'
res="-S $root/src/main/res" pkgs=""
for d in "$aars"/*/; do
  res="$res -S ${d}res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -n 1)"
done
# The TV SDK's R (com.vidaa.android.remoteservice): its string is in src/main/res, its key files in TARGET_DIR/tv-res.
res="$res -S $out/tv-res" pkgs="$pkgs:com.vidaa.android.remoteservice"
assets=""
[ -d "$root/src/main/assets" ] && assets="-A $root/src/main/assets"
rm -rf "$out/generated-sources/aapt"
mkdir -p "$out/generated-sources/aapt"
aapt package -f --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" $res $assets \
  -I "$framework" -F "$out/resources.ap_" -m -J "$out/generated-sources/aapt" --extra-packages "${pkgs#:}"
rm -rf "$out/generated-sources/aapt/com/zalmevik/solbetix/connectlife"
