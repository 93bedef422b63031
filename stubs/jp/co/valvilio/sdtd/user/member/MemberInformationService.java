// Stand-in for the sign-in SDK's MemberInformationService (in-house, not served).
package jp.co.valvilio.sdtd.user.member;

public interface MemberInformationService {
}
