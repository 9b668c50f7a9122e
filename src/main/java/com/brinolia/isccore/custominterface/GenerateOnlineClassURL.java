/*
 * Single callback taking four strings: SecretKey, PlatFrom, RoomName and Payload.
 */
package com.brinolia.isccore.custominterface;

public interface GenerateOnlineClassURL {

   void  ongnrtURL(String SecretKey, String PlatFrom, String RoomName, String Payload);
}
