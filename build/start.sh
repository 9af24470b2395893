#!/usr/bin/env bash
# Starts the stand-in server (stubs/standin) over HTTPS on 127.0.0.1 with a certificate made for this run,
# then the app in Robolectric from the launcher activity that the manifest names (build/StartRun.java),
# which writes a PNG and the text of each screen it reaches to target/start/screens.
# START_STEPS types and clicks on the first screen that has the ids; by default it logs in as the first
# member: txtUserName=9000000001,txtPassword=1234,btnLogin (START_STEPS= bash build/start.sh types nothing).
set -euo pipefail
cd "$(dirname "$0")/.."
for f in com/seltafen/SplashActivity.kt com/seltafen/USLApp.java; do
  if grep -qx "$f" build/excluded.txt; then
    echo "The start can't run yet: $f doesn't compile (see build/excluded.txt)."
    exit 1
  fi
done
S=target/start
rm -rf "$S"; mkdir -p "$S/classes" "$S/screens"
mvn -o -q test-compile
mvn -o -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile="$S/cp.txt" >/dev/null
CP="target/classes:target/test-classes:src/test/resources:$(cat "$S/cp.txt")"

# The run's certificate: the server's key, and a trust store that holds only its certificate.
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 1 -dname CN=127.0.0.1 \
  -ext san=ip:127.0.0.1,dns:localhost -storetype PKCS12 -keystore "$S/server.p12" \
  -storepass standin -keypass standin >/dev/null 2>&1
keytool -exportcert -alias standin -keystore "$S/server.p12" -storepass standin -file "$S/server.crt" >/dev/null 2>&1
keytool -importcert -noprompt -alias standin -file "$S/server.crt" -storetype PKCS12 \
  -keystore "$S/trust.p12" -storepass standin >/dev/null 2>&1

# The members, separated by ';', each as user:password:wallet balance:name[:user of the member above it].
IFS=';' read -ra MEMBERS <<< "${START_MEMBERS:-9000000001:1234:1000:Demo Agent;9000000002:1234:0:Demo Retailer:9000000001}"
java -cp target/classes standin.BackendServer "$S/server.p12" standin 0 "${MEMBERS[@]}" > "$S/server.log" 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null || true' EXIT
for _ in $(seq 50); do grep -q '^port ' "$S/server.log" && break; sleep 0.2; done
PORT=$(awk '/^port /{print $2}' "$S/server.log")
echo "Stand-in server on https://127.0.0.1:$PORT/"

javac -nowarn -d "$S/classes" -cp "$CP" build/StartRun.java
java -Djavax.net.ssl.trustStore="$S/trust.p12" -Djavax.net.ssl.trustStorePassword=standin \
  -Dseltafen.service.url="https://127.0.0.1:$PORT/mRechargeWSA/" \
  -Dstart.out="$S/screens" -Dstart.steps="${START_STEPS-txtUserName=9000000001,txtPassword=1234,btnLogin}" -Dstart.seconds="${START_SECONDS:-30}" \
  -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED \
  -cp "$S/classes:$CP" org.junit.runner.JUnitCore StartRun
echo "Screens and their text: $S/screens"
