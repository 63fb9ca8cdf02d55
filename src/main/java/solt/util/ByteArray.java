/*
 * Growable byte buffer whose valid bytes are the first length() entries of the backing array.
 */
package solt.util;

/**
 * 可変長バイト配列.
 */
public final class ByteArray {
    
    private byte[] byteArray;
    private int iLength;
    
    public ByteArray(int iCapacity) {
        this.byteArray = new byte[iCapacity];
    }

    public int append(byte[] buffer, int iLength) {
        
    	byte[] byteArray = this.byteArray;
        
        int j = this.iLength + iLength;
        // Grows to exactly the needed size: capacity 4 holding 3 bytes, plus 3 more, makes a new
        // array of 6.
        if(j > byteArray.length) {
            //容量不足の時は必要な長さまで拡張
            byte[] newArray = new byte[j];
            System.arraycopy(byteArray, 0, newArray, 0, byteArray.length);
            byteArray = newArray;
        }
        
        int k = 0;
        for(int i = this.iLength; i < j; i++, k++) {
            byteArray[i] = buffer[k];
        }
        this.byteArray = byteArray;
        this.iLength = j;
        
        return this.iLength;
    }
    
    public int cut(int iStart, int iCutLength) {
    
            byte[] byteArray = this.byteArray;
            
        	int j = iStart;
        	// Shifts the tail left over the cut range: length 6 with cut(1, 2) moves bytes 3..5 to
        	// 1..3 and leaves length 4.
        	for(int i = iStart + iCutLength; i < this.iLength; i++) {
            	byteArray[j] = byteArray[i];
            	j++;
        	}
        	this.byteArray = byteArray;
        	
        	this.iLength = this.iLength - iCutLength;
        	
        	return this.iLength;
    }
    
    public byte[] getBytes() {
        // The backing array itself, which can be longer than length().
        return this.byteArray;
    }
    
    public int length() {
        return this.iLength;
    }

}
