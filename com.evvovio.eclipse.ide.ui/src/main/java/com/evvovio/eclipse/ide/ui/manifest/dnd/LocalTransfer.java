/*
 * Carries an in-process object during drag and drop within the tree. Only a timestamp string
 * passes through the native transfer. The object stays in the single shared instance and is
 * returned only when the timestamp read back matches the latest one stored.
 */
package com.evvovio.eclipse.ide.ui.manifest.dnd;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

/**
 * Transfer class to support inner drag and drop operations.
 *
 */
public class LocalTransfer extends ByteArrayTransfer
{
   public static final String NODE_TYPE_NAME = "local-transfer";

   /**
    * Registered with the platform once, when the class loads, under NODE_TYPE_NAME.
    */
   public static final int NODE_TYPE_ID = registerType(NODE_TYPE_NAME);

   private static LocalTransfer instance = new LocalTransfer();

   private Object object = null;

   private long timestamp = 0;

   public static LocalTransfer getInstance()
   {
      return instance;
   }

   /*
    * (non-Javadoc)
    *
    * @see org.eclipse.swt.dnd.Transfer#javaToNative(java.lang.Object,
    *      org.eclipse.swt.dnd.TransferData)
    */
   @Override
   public void javaToNative(Object object, TransferData transferData)
   {
      // Each call replaces the stored object and timestamp, so data carrying an earlier timestamp
      // no longer matches and reads back as null.
      timestamp = System.currentTimeMillis();
      this.object = object;
      if (transferData != null)
         super.javaToNative(String.valueOf(timestamp).getBytes(), transferData);
   }

   /*
    * (non-Javadoc)
    *
    * @see org.eclipse.swt.dnd.Transfer#nativeToJava(org.eclipse.swt.dnd.TransferData)
    */
   @Override
   public Object nativeToJava(TransferData transferData)
   {
      long current = Long.valueOf(new String((byte[])super.nativeToJava(transferData)));
      return timestamp == current ? object : null;
   }

   /*
    * (non-Javadoc)
    *
    * @see org.eclipse.swt.dnd.ByteArrayTransfer#getTypeIds()
    */
   protected int[] getTypeIds()
   {
      return new int[] { NODE_TYPE_ID };
   }

   /*
    * (non-Javadoc)
    *
    * @see org.eclipse.swt.dnd.ByteArrayTransfer#getTypeNames()
    */
   protected String[] getTypeNames()
   {
      return new String[] { NODE_TYPE_NAME };
   }
}
// ~End of File
