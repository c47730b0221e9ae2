/*
 * Builds a key string by joining three fixed text parts, two from this class and one from
 * ThirdPartSecureHelper, then swaps the case of every ASCII letter. The constructor does all the
 * work; returnSecurekey gives the result as a new String.
 */
package com.welmerel.puppygames.util;

public class SecurePublicKeyHelper {
	private String keySecure;
	private byte[] bytesS;
	
				
	public SecurePublicKeyHelper(){
		keySecure=returnFirstPart() + returnSecondPart() + ThirdPartSecureHelper.returnThirdPart();
		bytesS=keySecure.getBytes();
		//swap cases
		for(int i=0;i<bytesS.length;i++){
			
			//from A to Z
			if((bytesS[i] >= 65) && (bytesS[i] <=90)){
			// Example: byte 65 ('A') becomes 65 - 65 + 97 = 97 ('a'); bytes outside both letter
			// ranges stay unchanged.
			bytesS[i]=(byte) ((bytesS[i]-65)+97);	
			}
			//from a to z
			else if ((bytesS[i] >= 97) && (bytesS[i] <=122)){
				bytesS[i]=(byte) ((bytesS[i]-97)+65);
			}
			
		}
	}
	public String returnSecurekey(){
		
		return new String(bytesS);
	}
	
	public String returnFirstPart(){
		
		return "miibiJanbGKQHKIg9W0baqefaaocaq8amiibcGkcaqeaX6Si6I0S0ZLgMfyQBQgivXhBuOuVMx/x41Uy8gyUQzymrrmsF4Dhb8kBmYI6OpHIQKDvPIEBmyRGbsU9ku24A4";
	}
	
	public String returnSecondPart(){
		return "z9rZRtIDnImCauImnHB2UTZTObL57sSf14oTe8Wa/m+E9+JFQrnLdKc8TEI+2LRjRS5qS2hTwvt0LlTQGGWYJyNmLsWy80/rQsQbbAV6Bu3CtWSuIkC6IVtLUauyKp3Cn";
		
	}
}
