#!/bin/sh
# Starts FastSMSSet on the device stand-in (stubs/standin/SmsRelayStandIn.java): builds the
# program, makes the APPDATA folder, makes a pty pair with socat, starts the stand-in on the
# device end and the program on /tmp/ttyFastSMS0, with the cmd stand-in (stubs/bin) on PATH.
# Arguments go to the stand-in, e.g. type=CMS-10ADF password=secret
cd "$(dirname "$0")/.." || exit 1
mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt || exit 1
CP="target/classes:$(cat target/classpath.txt)"
export APPDATA="${APPDATA:-$PWD/target/appdata}"
mkdir -p "$APPDATA"
PORT=/tmp/ttyFastSMS0
DEVICE=/tmp/ttyFastSMSDevice
rm -f $PORT $DEVICE
socat pty,raw,echo=0,link=$PORT pty,raw,echo=0,link=$DEVICE &
SOCAT=$!
while [ ! -e $DEVICE ] || [ ! -e $PORT ]; do sleep 0.1; done
java -cp "$CP" standin.SmsRelayStandIn $DEVICE "$@" &
DEVICE_PID=$!
PATH="$PWD/stubs/bin:$PATH" java -Dgnu.io.rxtx.SerialPorts=$PORT -cp "$CP" garrotro.fastsmsset.application.FastSMSSetApp
kill $DEVICE_PID $SOCAT 2>/dev/null
