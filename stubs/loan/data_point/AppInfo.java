// Stand-in for the data point protocol's generated message (another module, not in this tree): one installed app
// in an installed-apps report (the code only lists them).
package loan.data_point;

public final class AppInfo {
}
