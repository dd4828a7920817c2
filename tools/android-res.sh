#!/usr/bin/env bash
# Maven has no Android plugin here: this step, run at generate-sources, puts each AAR's classes on the
# class paths, compiles src/main/res (with the AARs' res/) through aapt into R classes and a packaged
# resource file, and tells Robolectric where they are; it also makes the server stand-in's TLS key.
# Arguments: basedir, build dir, main classes dir, test classes dir, java.home.
set -euo pipefail
base=$1 target=$2 classes=$3 testclasses=$4 jhome=$5
jar="$jhome/bin/jar"; [ -x "$jar" ] || jar=jar
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$classes" "$testclasses" "$target/aar" "$target/generated-sources/r"

resdirs=() packages=()
for scope in main test; do
  out=$classes; [ "$scope" = test ] && out=$testclasses
  for a in "$target/aar-files/$scope"/*.aar; do
    [ -e "$a" ] || continue
    d="$target/aar/$(basename "$a" .aar)"
    if [ ! -d "$d" ]; then mkdir -p "$d"; (cd "$d" && "$jar" xf "$a"); fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$out" && "$jar" xf "$j")
    done
    rm -f "$out/META-INF/MANIFEST.MF"
    [ "$scope" = main ] || continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then resdirs+=(-S "$d/res"); fi
    if [ -s "$d/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
  done
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${resdirs[@]}" "${assets[@]}" -I "$framework" \
  -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"

cfg="$testclasses/com/android/tools"
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
PROPS

# The server stand-in's TLS key pair for union.example (stubs/server), made once a build; the tests trust it.
keytool="$jhome/bin/keytool"; [ -x "$keytool" ] || keytool=keytool
[ -f "$testclasses/stub-tls.p12" ] || "$keytool" -genkeypair -alias union -keyalg RSA -keysize 2048 -validity 3650 \
  -dname CN=union.example -ext SAN=dns:union.example -storetype PKCS12 -storepass stub-tls \
  -keystore "$testclasses/stub-tls.p12" 2>/dev/null
