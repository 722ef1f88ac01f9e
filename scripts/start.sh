#!/bin/bash
# Starts the program: the web-service stand-in on 127.0.0.1 (port $PORT, default 8080), then the app in its host,
# Robolectric, from the manifest's launcher activity, with URL.ip pointed at the stand-in; prints each screen reached.
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=${PORT:-8080}
mvn -q -B test-compile
mvn -q -B exec:java -Dexec.mainClass=garnotia.stub.WebService -Dexec.classpathScope=test -Dexec.args="$PORT" &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/$PORT) 2>/dev/null; do sleep 1; done
mvn -q -B surefire:test -Dtest=garnotia.host.Launch -Dsurefire.failIfNoSpecifiedTests=false \
    -Dgarnotia.ip=127.0.0.1:$PORT/webservices_v4 -Dgarnotia.ip_images=127.0.0.1:$PORT/
