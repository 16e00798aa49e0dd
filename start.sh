#!/usr/bin/env bash
# ElreDor の起動: ビルドし、Maven Central の Tomcat 9 配布 zip を tomcat/ に展開して
# /ElreDor として配備し、Tomcat のホームを作業ディレクトリにして前面で起動する (ポート 8080)。
# データベースとログは tomcat/apache-tomcat-*/webapps/ElreDor/ の下に残る。
set -e
cd "$(dirname "$0")"
mvn -q -B -DskipTests package dependency:unpack@tomcat
home=$(ls -d tomcat/apache-tomcat-9.* | tail -1)
mkdir -p "$home/webapps/ElreDor/LogFile"
cp -r target/ElreDor/. "$home/webapps/ElreDor/"
chmod +x "$home"/bin/*.sh
cd "$home"
export CATALINA_OPTS="-Duser.language=ja -Duser.country=JP -Dfile.encoding=UTF-8"
exec bin/catalina.sh run
