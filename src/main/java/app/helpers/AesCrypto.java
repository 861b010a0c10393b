/*
 * Encrypts strings with AES in CBC mode, padding them to 16-byte blocks with NUL characters
 * itself, and renders the resulting bytes as lowercase hex. A single shared instance is created by
 * init() and held in the static instance field. The key, IV and Cipher are set up once per
 * instance and reused by every encrypt call.
 */
package app.helpers;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto 
{
	public IvParameterSpec ivSpec = new IvParameterSpec(AppConstants.AES_IV.getBytes());
	/**
	 * Key and IV bytes come from AppConstants via the platform default charset; AES only accepts a
	 * 16, 24 or 32 byte key, so cipher.init in encrypt fails otherwise.
	 */
	public SecretKeySpec keySpec = new SecretKeySpec(AppConstants.AES_KEY.getBytes(), "AES");
	public Cipher cipher;
	
	/**
	 * Stays null until init() runs, so callers such as AppUtils.getSignatureHash must run init()
	 * first.
	 */
	public static AesCrypto instance = null;

	public AesCrypto()
	{
        try 
        {
            // NoPadding means doFinal rejects input that is not a whole number of 16-byte blocks,
            // which is why encrypt pads by hand; if this lookup fails, cipher stays null.
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
        } 
        catch (NoSuchAlgorithmException e) 
        {
            e.printStackTrace();
        }
        catch (NoSuchPaddingException e)
        {
	        e.printStackTrace();
        }

	}	

	public byte[] encrypt(String text) throws Exception 
    { 
        if(text == null || text.length() == 0) 
            return null;        

        try 
        {
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
                
            // pad with NUL characters up to the next block boundary
            int blocksize = 16;
            // A length that is already a multiple of 16 still gets a full extra block: 5 chars get
            // 11 NULs (16 in total), while 16 chars get 16 NULs (32 in total).
            int padding = blocksize - (text.length() % blocksize);
            
            for(int i = 0; i < padding; ++i) 
            {
                text += "\0";
            }

            byte[] encrypted = cipher.doFinal(text.getBytes());
            
        	return encrypted;
        } 
        catch(Exception e) 
        {
            // Any failure, including a null cipher, is rethrown as a plain Exception whose message
            // is prefixed with "[encrypt]".
            throw new Exception("[encrypt] " + e.getMessage());
        }
    }
	
	public static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9' , 'a', 'b', 'c', 'd', 'e', 'f'};
	
	public static String toHex(byte[] bytes) 
	{
        char[] chars = new char[2 * bytes.length];
        for (int i = 0; i < bytes.length; ++i) 
        {
            // Masking before the shift handles negative bytes: (byte)0xA3 is -93, and -93 & 0xF0
            // is 0xA0, which shifts to 10 and gives 'a'; the low nibble gives '3'.
            chars[2 * i] = HEX_DIGITS[(bytes[i] & 0xF0) >>> 4];
            chars[2 * i + 1] = HEX_DIGITS[bytes[i] & 0x0F];
        }
        return new String(chars);
    }
	
	public static void init()
	{
		instance = new AesCrypto();
	}

    
}
