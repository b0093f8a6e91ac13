/*
 * Enum whose constants map to fixed ints in both directions: getNumber returns the number given to
 * the constructor, and forNumber switches from a number back to its constant.
 */
package app.messages2;

import com.google.protobuf.Internal;

public enum MessageType
    implements Internal.EnumLite {
  MessageTypeUnknown(0),
  MessageTypePing(256),
  MessageTypePong(257),
  MessageTypeHave(512),
  MessageTypeUpdate(513),
  MessageTypeDownloading(514),
  MessageTypeBusy(515),
  MessageTypeRequestonHave(768),
  MessageTypeSatisfy(769),
  /**
   * Stands for numbers with no constant; its getNumber gives -1, and forNumber never returns it.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>MessageTypeUnknown = 0;</code>
   */
  public static final int MessageTypeUnknown_VALUE = 0;
  /**
   * <code>MessageTypePing = 256;</code>
   */
  public static final int MessageTypePing_VALUE = 256;
  /**
   * <code>MessageTypePong = 257;</code>
   */
  public static final int MessageTypePong_VALUE = 257;
  /**
   * <code>MessageTypeHave = 512;</code>
   */
  public static final int MessageTypeHave_VALUE = 512;
  /**
   * <code>MessageTypeUpdate = 513;</code>
   */
  public static final int MessageTypeUpdate_VALUE = 513;
  /**
   * <code>MessageTypeDownloading = 514;</code>
   */
  public static final int MessageTypeDownloading_VALUE = 514;
  /**
   * <code>MessageTypeBusy = 515;</code>
   */
  public static final int MessageTypeBusy_VALUE = 515;
  /**
   * <code>MessageTypeRequestonHave = 768;</code>
   */
  public static final int MessageTypeRequestonHave_VALUE = 768;
  /**
   * <code>MessageTypeSatisfy = 769;</code>
   */
  public static final int MessageTypeSatisfy_VALUE = 769;


  public final int getNumber() {
    return value;
  }

  /**
   * Returns null for any number outside the nine listed, including -1, so a caller such as
   * ArgumentsMessage.getMessageType must handle null.
   */
  public static MessageType forNumber(int value) {
    switch (value) {
      case 0: return MessageTypeUnknown;
      case 256: return MessageTypePing;
      case 257: return MessageTypePong;
      case 512: return MessageTypeHave;
      case 513: return MessageTypeUpdate;
      case 514: return MessageTypeDownloading;
      case 515: return MessageTypeBusy;
      case 768: return MessageTypeRequestonHave;
      case 769: return MessageTypeSatisfy;
      default: return null;
    }
  }

  /**
   * Lookup object for the library's EnumLite API; it delegates to forNumber so both give the same
   * answers.
   */
  private static final Internal.EnumLiteMap<
      MessageType> internalValueMap =
        new Internal.EnumLiteMap<MessageType>() {
          public MessageType findValueByNumber(int number) {
            return MessageType.forNumber(number);
          }
        };

  private final int value;

  private MessageType(int value) {
    this.value = value;
  }
}
