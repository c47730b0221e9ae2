/*
 * Supplies the fixed third piece that SecurePublicKeyHelper appends after its own two pieces.
 */
package com.telmetra.funtalkinggames.util;

public class ThirdPartSecureHelper {

	public static String returnThirdPart(){
		return "rlZGhW1MRz1kUId/fIWlgKNYP99NoHd0J/I6Msi+YTN0k1Zq3PO2TcRcZZwE4qbnFufO6PZD97BF3yrpPlsLbWidaqab";
	}

}
