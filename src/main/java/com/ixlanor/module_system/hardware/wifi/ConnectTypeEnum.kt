/*
 * Names the two kinds of Wi-Fi connection: internet access or peer-to-peer.
 */
package com.ixlanor.module_system.hardware.wifi

enum class ConnectTypeEnum {

    //无线上网
    INTERNET,

    //点对点无线传输
    P2P
}
