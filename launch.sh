#!/bin/bash
# Usage: ./launch.sh   (after: xvfb-run -a mvn -B install)
# Writes work/configuration/config.ini from runtime/target/plugins and starts the product with the Equinox
# launcher; starts the stand-in for the maker's web services (stubs/services, port 8765, submissions kept in
# work/services) and Xvfb when DISPLAY is unset, and stops both on exit. Prints the console log and exits with
# java's exit code.
set -euo pipefail
HERE=$(cd "$(dirname "$0")" && pwd)
PLUGINS=$HERE/runtime/target/plugins
WORK=${WORK:-$HERE/work}
PRODUCT=com.evvovio.eclipse.trident.product.product          # com.evvovio.eclipse.trident.product plugin.xml, org.eclipse.core.runtime.products
APPLICATION=com.evvovio.eclipse.trident.product.application  # com.evvovio.eclipse.trident.product plugin.xml, org.eclipse.core.runtime.applications
rm -rf "$WORK/configuration"; mkdir -p "$WORK/configuration" "$WORK/ws"
FW=$(ls "$PLUGINS"/org.eclipse.osgi-3*.jar)
LAUNCHER=$(ls "$PLUGINS"/org.eclipse.equinox.launcher-*.jar)
bundles=()
for j in "$PLUGINS"/*.jar; do
  case "$(basename "$j")" in
    org.eclipse.osgi-3*|org.eclipse.equinox.launcher-*) continue ;;  # framework / launcher: not in osgi.bundles
    org.apache.felix.scr-*|org.eclipse.equinox.common-*|org.eclipse.equinox.event-*) bundles+=("reference:file:$j@2:start") ;;
    org.eclipse.core.runtime-*) bundles+=("reference:file:$j@start") ;;
    *) bundles+=("reference:file:$j") ;;
  esac
done
{
  echo "osgi.bundles=$(IFS=,; echo "${bundles[*]}")"
  echo "osgi.framework=file:$FW"
  echo "osgi.bundles.defaultStartLevel=4"
  echo "eclipse.product=$PRODUCT"
  echo "eclipse.application=$APPLICATION"
  echo "osgi.instance.area=file:$WORK/ws/"
  echo "osgi.install.area=file:$HERE/runtime/target/"
  echo "osgi.configuration.cascaded=false"
} > "$WORK/configuration/config.ini"

PIDS=()
trap 'kill "${PIDS[@]}" 2>/dev/null || true' EXIT
java "$HERE/stubs/services/StandInServices.java" 8765 "$WORK/services" "$HERE/stubs/services/web" \
  > "$WORK/services.log" 2>&1 & PIDS+=($!)
if [ -z "${DISPLAY:-}" ]; then
  N=77; while [ -e /tmp/.X11-unix/X$N ] || [ -e /tmp/.X$N-lock ]; do N=$((N+1)); done
  Xvfb :$N -screen 0 1280x1024x24 -nolisten tcp >/dev/null 2>&1 & PIDS+=($!)
  export DISPLAY=:$N; sleep 1
  echo "Xvfb on DISPLAY=$DISPLAY"
fi
RC=0
java ${JAVA_OPTS:-} -jar "$LAUNCHER" -install "$HERE/runtime/target" -configuration "$WORK/configuration" \
  -data "$WORK/ws" -consoleLog -nosplash > "$WORK/console.log" 2>&1 || RC=$?
echo "java exit=$RC"; cat "$WORK/console.log"
exit $RC
