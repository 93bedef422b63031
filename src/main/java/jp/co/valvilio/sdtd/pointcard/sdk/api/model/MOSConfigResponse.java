package jp.co.valvilio.sdtd.pointcard.sdk.api.model;

/**
 * Answer of the dynamic configuration JSON (RPCManager.fetchDynamicConfigs). Nothing in the
 * build reads its contents yet.
 */
public class MOSConfigResponse {
}
