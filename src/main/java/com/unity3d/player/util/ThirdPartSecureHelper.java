/*
 * Supplies the last of the three fragments that SecurePublicKeyHelper joins after its own two.
 */
package com.unity3d.player.util;

public class ThirdPartSecureHelper {
    public static String returnThirdPart()
    {
        return "ioAfRUqKTgLwp4uepDBb8mdg2Ak7xQ0qagmk82c8Su+4fLn+ktIzbL+/dxopHd83JGjM2zM8bI1doF77jR2xtZwAF904ijFJv73vZwWyc80siYHfN4LVHJ3/qBflgHWidaqab";
    }
}
