#!/usr/bin/env bash
# Starts Zenvirel against the stand-ins on this machine: TwitterServer, FacebookServer, GreenMail
# (IMAP and SMTP) and an HTTP server for the update file, with a scratch home folder for the settings.
set -e
cd "$(dirname "$0")/.."
TWITTER_PORT=${TWITTER_PORT:-8081} FACEBOOK_PORT=${FACEBOOK_PORT:-8082} UPDATE_PORT=${UPDATE_PORT:-8083}
HOME_DIR=${ZENVIREL_HOME:-$PWD/target/home}
mkdir -p "$HOME_DIR" target/stubs
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
mvn -q -B dependency:copy -Dartifact=com.icegreen:greenmail-standalone:2.1.8 -DoutputDirectory=target/stubs
trap 'kill $(jobs -p) 2>/dev/null' EXIT
java stubs/TwitterServer.java "$TWITTER_PORT" &
java stubs/FacebookServer.java "$FACEBOOK_PORT" &
java -Dgreenmail.setup.test.imap -Dgreenmail.setup.test.imaps -Dgreenmail.setup.test.smtp -Dgreenmail.hostname=127.0.0.1 \
  -Dgreenmail.users=me:secret@localhost -jar target/stubs/greenmail-standalone-2.1.8.jar &
python3 -m http.server "$UPDATE_PORT" --bind 127.0.0.1 --directory stubs &
sleep 5
T=http://127.0.0.1:$TWITTER_PORT
java -Duser.home="$HOME_DIR" -Dtwitter4j.http.useSSL=false -Dtwitter4j.restBaseURL=$T/1/ -Dtwitter4j.searchBaseURL=$T/ \
  -Dtwitter4j.oauth.requestTokenURL=$T/oauth/request_token -Dtwitter4j.oauth.authorizationURL=$T/oauth/authorize \
  -Dtwitter4j.oauth.accessTokenURL=$T/oauth/access_token -Dzenvirel.facebook.graph=http://127.0.0.1:$FACEBOOK_PORT \
  -Dzenvirel.update.url=http://127.0.0.1:$UPDATE_PORT/version.txt -Dmail.imap.port=3143 -Dmail.imaps.port=3993 \
  -Dmail.imaps.ssl.trust='*' -cp "target/classes:$(cat target/classpath.txt)" zenvirel.Zenvirel
