#!/usr/bin/env bash
# Starts the plug-in as a server would: lays out target/server with the jar in plugins/, starts the
# replacement web server and the stand-in server pointed at it, and ends the web server at stop.
# Usage (after the build): ./run.sh PLAYER...
# Inputs: API_KEY (the key the web server accepts, default test-key), PUBLISHED_VERSION (the
# version the update check is answered with, default 1.0), PORT (default 8443), SPIGOT_BASE (where
# the update check goes, default the web server). Donations: target/server/donations.txt.
set -eu
cd "$(dirname "$0")"
port=${PORT:-8443}
cp="$PWD/stubs/target/classes:$PWD/stubs/target/lib/*"
mkdir -p target/server/plugins
cp target/DonateToDo.jar target/server/plugins/
cd target/server
touch donations.txt
java -cp "$cp" standin.ReplacementWebServer "$port" "${API_KEY:-test-key}" donations.txt "${PUBLISHED_VERSION:-1.0}" localhost.p12 &
web=$!
trap 'kill $web' EXIT
until (: </dev/tcp/localhost/"$port") 2>/dev/null; do
    kill -0 $web
    sleep 0.2
done
java -Dtipeee.base="https://localhost:$port/v1.0" -Dspigot.base="${SPIGOT_BASE:-https://localhost:$port}" \
    -Djavax.net.ssl.trustStore=localhost.p12 -Djavax.net.ssl.trustStorePassword=changeit \
    -cp "$cp" standin.StandInServer "$@"
