// Class for notifications of specific string messages
public class NotificationEvent
{
  String name;
  String[] args;

  /**
   * One instance is shared by every listener reached by a single namedNotify call.
   */
  public NotificationEvent (String name, String[] args)
    {
      this.name = name;
      this.args = args;
    }
}
