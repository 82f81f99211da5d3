# Unpacks the AndroidX AARs into target/classes and makes R classes from the app's and their resources.
set -e
cd target
rm -rf r aar/*.d && mkdir -p classes r
res=() pkgs=()
for a in aar/*.aar; do
  d=$a.d
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
  if [ -d "$d/res" ]; then
    find "$d/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/;/android:lStar/d' {} +
    res+=(-S "$d/res") pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J r -F cprshell.apk
javac -nowarn -d classes $(find r -name R.java)
rm -rf aar
