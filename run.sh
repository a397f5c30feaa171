#!/usr/bin/env bash
# Starts the plug-in's application in Equinox with the bundles the build left in target/eclipse/plugins
# (the Eclipse platform, the stubs/ bundles and the plug-in), under Xvfb when no DISPLAY is set.
#   ./run.sh -data <workspace> -input <root>/data/tests.list.txt -refpath <name>
# The decoder is OSTDECODER, by default the stand-in stubs/ostdecoder/ostdecoder.
set -u
home=$(cd "$(dirname "$0")" && pwd)
plugins=$home/target/eclipse/plugins
if [ -z "${DISPLAY:-}" ]; then
    exec xvfb-run -a -s "-screen 0 1280x1024x24" "$0" "$@"
fi
install=$(mktemp -d)
trap 'rm -rf "$install"' EXIT
mkdir -p "$install/plugins" "$install/configuration"
bundles=
for jar in "$plugins"/*.jar; do
    case "${jar##*/}" in
        org.eclipse.osgi-[0-9]*) ln -s "$jar" "$install/plugins/org.eclipse.osgi_${jar##*/org.eclipse.osgi-}" ;;
        org.eclipse.equinox.launcher-*) launcher=$jar ;;
        org.eclipse.equinox.common-*|org.apache.felix.scr-*|org.eclipse.equinox.event-*) bundles+="reference:file:$jar@2:start," ;;
        org.eclipse.core.runtime-*) bundles+="reference:file:$jar@start," ;;
        *) bundles+="reference:file:$jar," ;;
    esac
done
cat > "$install/configuration/config.ini" <<CONFIG
osgi.bundles=${bundles%,}
osgi.bundles.defaultStartLevel=4
eclipse.ignoreApp=false
CONFIG
java -Dostdecoder="${OSTDECODER:-$home/stubs/ostdecoder/ostdecoder}" -jar "$launcher" \
    -install "$install" -configuration "file:$install/configuration/" \
    -application com.st.trace.viewer.core.swtbot.application -nosplash "$@"
