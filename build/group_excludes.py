#!/usr/bin/env python3
"""Sorts the pom's left-out list into its groups (one group a part; README.md gives each group's reason).
Run from the project's root after adding or removing <exclude> lines: python3 build/group_excludes.py"""
import re

GROUPS = [  # (group, path prefixes), first match wins
    ('start', ['jp/co/valvilio/cytevan/android/MainActivity.kt', 'jp/co/valvilio/cytevan/android/view/splash/',
               'jp/co/valvilio/cytevan/android/view/base/', 'app/di2/', 'app/splash', 'app/main/', 'splash/',
               'jp/co/valvilio/cytevan/android/common/application/', 'jp/co/valvilio/cytevan/android/view/home/priviren/',
               'modal/', 'app/listeners/RootAlertListener.kt', 'app/listeners/StartupCheckCoroutine.kt',
               'com/valvilio/gap/ads/mission_ui/ui/fragment/tab/ObserverAdapter.kt', 'zaldavia/']),
    ('push', ['app/push2/', 'com/valvilio/tech/mobile/push/', 'jp/co/valvilio/cytevan/android/view/uiservice/fcm/',
              'jp/co/valvilio/cytevan/android/model/fcm/', 'jp/co/valvilio/cordova/pnp/', 'push/', 'pnp/',
              'app/pushhistory/', 'notification/']),
    ('older-java-app', ['jp/co/valvilio/cytevan/android/ui/', 'jp/co/valvilio/cytevan/android/model/',
                        'jp/co/valvilio/cytevan/android/common/', 'jp/co/valvilio/sdtd/', 'jp/co/valvilio/pointpartner/',
                        'jp/co/valvilio/reward/']),
    ('reward-sdk', ['com/valvilio/gap/']),
    ('ads-analytics-experiments-id-login', ['com/valvilio/android/ads/', 'quatevan/', 'com/iab/', 'analytics/', 'rat/',
                                            'com/valvilio/tech/mobile/analytics/', 'com/valvilio/evneren/', 'experiment/',
                                            'one/auth/', 'crypto/', 'r10/', 'app/assertion/']),
    ('api-cordova-ping-discover', ['jp/co/valvilio/api/', 'jp/co/valvilio/cordova/', 'com/valvilio/tech/cordova/',
                                   'com/valvilio/tech/mobile/ping/', 'com/valvilio/tech/mobile/discover/', 'discover/',
                                   'discoveryapi/']),
    ('kotlin-screens', ['jp/co/valvilio/cytevan/android/view/campaignlist/', 'jp/co/valvilio/cytevan/android/view/notificationbox/',
                        'jp/co/valvilio/cytevan/android/view/settings/', 'jp/co/valvilio/cytevan/android/view/applanguage/',
                        'jp/co/valvilio/cytevan/android/view/copyrights/', 'jp/co/valvilio/cytevan/android/view/webview/',
                        'jp/co/valvilio/cytevan/android/view/login/', 'jp/co/valvilio/cytevan/android/view/error/',
                        'jp/co/valvilio/cytevan/android/view/dialog/', 'jp/co/valvilio/cytevan/android/view/uiservice/',
                        'app/webview', 'app/listeners/', 'app/campaign', 'app/settings', 'settings/', 'campaignlist/',
                        'notificationbox/', 'forceupdate/']),
    ('home-cards', ['']),
]


def group_of(path):
    for name, prefixes in GROUPS:
        if any(path.startswith(p) for p in prefixes):
            return name


pom = open('pom.xml').read()
start = pom.index('<excludes>') + len('<excludes>')
end = pom.index('</excludes>', start)
paths = sorted(set(re.findall(r'<exclude>([^<]+)</exclude>', pom[start:end])))
out = ['']
for name, _ in GROUPS:
    members = [p for p in paths if group_of(p) == name]
    if members:
        out.append(f'                    <!-- group: {name} -->')
        out += [f'                    <exclude>{p}</exclude>' for p in members]
out.append('                  ')
open('pom.xml', 'w').write(pom[:start] + '\n'.join(out) + pom[end:])
