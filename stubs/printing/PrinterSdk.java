package printing;

// Stand-in for the printer SDK's settings; its context is sdk.AppContext's field, set at attach.
public class PrinterSdk extends sdk.AppContext {
}
