/*
 * Joins three fixed string fragments, two defined here and one from ThirdPartSecureHelper. The
 * constructor then swaps the case of every ASCII letter once, and returnSecurekey returns the
 * converted string.
 */
package com.unity3d.player.util;

public class SecurePublicKeyHelper {

    /**
     * Field initializers run before the constructor body, so bytesS already holds the joined
     * fragments when the loop starts.
     */
    private String keySecure = returnFirstPart() + returnSecondPart() + ThirdPartSecureHelper.returnThirdPart();
    private byte[] bytesS = keySecure.getBytes();

   public SecurePublicKeyHelper()
   {
       for (int i=0; i<bytesS.length; i++)
       {
           // Only A–Z and a–z change; digits, '+' and '/' stay as they are. For example, 'Q' (81)
           // becomes 81-65+97 = 113, which is 'q'.
           if (bytesS[i]  >= 65 && bytesS[i] <=90)
               bytesS[i]= (byte)(bytesS[i]-65+97);  //xyzXYZ = XYZxyz
           else if (bytesS[i]  >= 97 && bytesS[i] <=122)
               bytesS[i]= (byte)(bytesS[i]-97+65);
       }

   }

    /**
     * Each call builds a new String from bytes that were already converted, so the swap is never
     * repeated.
     */
    public String returnSecurekey(){
        return new String(bytesS);
    }

    public String returnFirstPart()
    {
        return "miibiJanbGKQHKIg9W0baqefaaocaq8amiibcGkcaqeaX6Si6I0S0ZLgMfyQBQgivXhBuOuVMx/x41Uy8gyUQzymrrmsF4Dhb8kBmYI6OpHIQKDvPIEBmyRGbsU9ku24A4";
    }

    public String returnSecondPart()
    {
        return "z9rZRtIDnImCauImnHB2UTZTObL57sSf14oTe8Wa/m+E9+JFQrnLdKc8TEI+2LRjRS5qS2hTwvt0LlTQGGWYJyNmLsWy80/rQsQbbAV6Bu3CtWSuIkC6IVtLUauyKp3Cn";
    }

}
