package printing;

// Stand-in for the printer SDK's command-text builder: the same appender as format.LogText.
public class CommandText extends format.LogText {
}
