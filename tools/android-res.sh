#!/usr/bin/env bash
# android-res.sh BASEDIR BUILDDIR AAR...
# Run by maven-antrun-plugin in generate-sources with every .aar the project resolved.
#  1. unpacks each AAR to BUILDDIR/aar/<name>/ and its classes.jar (+ libs/*.jar) into BUILDDIR/classes,
#     so javac and surefire see the library classes (Maven never puts an .aar on a class path);
#     support-library references are rewritten to AndroidX (Jetify.java) and the AAR's res/ is
#     rewritten where it uses aapt2-only syntax (fix_res);
#  2. runs Debian's aapt v1 over src/main/res + every AAR res/ (app first = highest priority):
#     R.java for the app package and for every library package that has resources, and the
#     binary resource APK BUILDDIR/resources.ap_ for Robolectric;
#  3. compiles the R classes into BUILDDIR/classes;
#  4. generates the view bindings from src/main/res/layout (ViewBinding.java);
#  5. writes BUILDDIR/test-classes/com/android/tools/test_config.properties for Robolectric.
# Steps 2-4 are skipped when nothing under src/main/res, the manifest or the AAR set changed.
set -euo pipefail
base=$1 out=$2; shift 2
here=$(cd "$(dirname "$0")" && pwd)
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$base/src/main/AndroidManifest.xml
classes=$out/classes gen=$out/generated-sources/aapt apk=$out/resources.ap_
java_bin=${JAVA_HOME:+$JAVA_HOME/bin/}
mkdir -p "$out/aar" "$classes" "$out/test-classes/com/android/tools"

# aapt2-only constructs in a library res/ folder -> what aapt v1 (API 29 framework) accepts
fix_res() {
  local r=$1 f i
  # -v30+ qualifiers use attrs/colors the API 29 framework-res.apk lacks (android:lStar, system_neutral1_*)
  find "$r" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?' -exec rm -rf {} +
  : > "$r/../macros.sed"
  for f in "$r"/values*/*.xml; do
    [ -f "$f" ] || continue
    # <macro name="n">v</macro> -> sed rule @macro/n -> v ; then drop the macro
    sed -n 's|^ *<macro name="\([^"]*\)">\(.*\)</macro>|s#@macro/\1\\b#\2#g|p' "$f" >> "$r/../macros.sed"
    sed -i -e '/^ *<macro /d' \
      -e 's/<id name=/<item type="id" name=/' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/' \
      -e 's|<dimen name="\([^"]*\)">\([^<]*%\)</dimen>|<item name="\1" type="dimen" format="fraction">\2</item>|' "$f"
  done
  if [ -s "$r/../macros.sed" ]; then   # macros may use macros: expand a few rounds
    for i in 1 2 3; do { grep -rl --include='*.xml' '@macro/' "$r" || :; } | xargs -r sed -i -f "$r/../macros.sed"; done
  fi
  # aapt v1 rejects @id/x used before the @+id/x that declares it in the same file
  { grep -rl --include='*.xml' '"@id/' "$r" || :; } | { grep -v '/values' || :; } | xargs -r sed -i 's|"@id/|"@+id/|g'
}

res=() pkgs=() fresh=
for f in "$@"; do
  case $f in *.aar) ;; *) continue ;; esac
  d=$out/aar/$(basename "$f" .aar)
  if [ ! -e "$d/.unpacked" ]; then
    rm -rf "$d"; unzip -qo "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$classes"; done
    [ -d "$d/res" ] && fix_res "$d/res"
    touch "$d/.unpacked"; fresh=1
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
done
# io.github.scwang90:refresh-layout-kernel is built against the old support library (needs Jetifier)
if [ -n "$fresh" ]; then
  { grep -rlE --include='*.class' 'android[/.]support[/.]' "$classes" || :; } | xargs -r "${java_bin}java" "$here/Jetify.java"
fi

# view bindings from the app's layouts (as Android's build generates them)
vb=$out/generated-sources/viewbinding
if [ ! -d "$vb" ] || [ -n "$(find "$base/src/main/res/layout" "$here/ViewBinding.java" -newer "$vb" -print -quit 2>/dev/null)" ]; then
  rm -rf "$vb"; "${java_bin}java" "$here/ViewBinding.java" "$base/src/main/res" "$vb" com.app.fgrjk.databinding com.app.atlas
fi

if [ -z "$fresh" ] && [ -f "$apk" ] && [ -f "$out/test-classes/com/android/tools/test_config.properties" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/assets" "$manifest" "$0" -newer "$apk" -print -quit 2>/dev/null)" ]; then
  exit 0  # resources up to date
fi
app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n1)
rm -rf "$gen"; mkdir -p "$gen"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$manifest" -S "$base/src/main/res" "${res[@]}" "${assets[@]}" \
  -I "$fw" -J "$gen" -F "$apk.tmp"
# Library R classes: every library sees the same merged ids, so instead of aapt's
# --extra-packages (a full 2.6 MB R.java per package, +5-9 s of javac) each library package gets
# "class R.<type> extends <app>.R.<type>"; getstatic on a subclass resolves the inherited field.
appr=$gen/${app//.//}/R.java
sed -i 's/public static final class \([a-z_]*\) {/public static class \1 {/' "$appr"
types=$(sed -n 's/.*public static class \([a-z_]*\) {.*/\1/p' "$appr")
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$p" = "$app" ] && continue
  mkdir -p "$gen/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $app.R.$t {}"; done
    echo "}"; } > "$gen/${p//.//}/R.java"
done
find "$gen" -name R.java > "$out/aapt-r-sources.txt"
"${java_bin}javac" -nowarn -encoding UTF-8 -d "$classes" @"$out/aapt-r-sources.txt"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$apk
android_merged_manifest=$manifest
android_custom_package=$app
P
mv "$apk.tmp" "$apk"
