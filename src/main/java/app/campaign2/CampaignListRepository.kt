/*
 * Wraps a CampaignListApi instance, exposed as a public property.
 */
package app.campaign2

class CampaignListRepository(val api:CampaignListApi) {
}
