/*
 * Builds a string by joining returnFirstPart, returnSecondPart and
 * ThirdPartSecureHelper.returnThirdPart in that order. The constructor then swaps the case of each
 * ASCII letter once, and returnSecurekey returns the resulting bytes as a new String. Digits, '+'
 * and '/' pass through unchanged.
 */
package com.telmetra.funtalkinggames.util;

public class SecurePublicKeyHelper  {

	private String keySecure;
	private byte[] bytesS;
	
	public SecurePublicKeyHelper(){
		keySecure=returnFirstPart()+returnSecondPart()+ThirdPartSecureHelper.returnThirdPart();
		bytesS = keySecure.getBytes();
		// swap the case of every ASCII letter to recover the stored key
		for (int i = 0; i < bytesS.length; i++) {
			if (bytesS[i] >= 'A' && bytesS[i] <= 'Z') {
				// For example, 'Q' (81) becomes 81 - 65 + 97 = 113, which is 'q'.
				bytesS[i] = (byte) (bytesS[i] - 'A' + 'a');
			} else if (bytesS[i] >= 'a' && bytesS[i] <= 'z') {
				bytesS[i] = (byte) (bytesS[i] - 'a' + 'A');
			}
		}
		
	}
	
	public String returnSecurekey(){
		
		return new String(bytesS);
	}
	
	public String returnFirstPart(){
		
		String firstpart="miibiJanbGKQHKIg9W0baqefaaocaq8amiibcGkcaqeaVxXuM95ZnbpmlvZa0J+0E8KuMa7b12Xl3NPTq6XhKCou1CnqN3imU5LSx9kOx6Rg5+gfkQkrFU5pUDinsEp0ePod0lHuahUEw6lN83pkV9v+2ndHtDty2r7uEbPT04FVfA/No9p/GO27jvdX";
		return firstpart;
		
	}
	
	public String returnSecondPart(){
		
		String secpart="+/1JcaEhvM110cK1LqoM4/WKvzOEox8F9GYulRNFX3RRamCTom4IcwxugQZDXVPLLp3qmEcrvgzXYPfvxbxPCbdjAtCcKDYJlipa8WnSBZyhxCg+";
		return secpart;
		
	}
}
