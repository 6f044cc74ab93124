// Stand-in Paper server host: a console driving a StandInServer from standard input, one action a line.
package standin;

import java.io.*;

public final class Console {
  public static void main(String[] args) throws Exception {
    StandInServer s = new StandInServer(new File(args.length > 0 ? args[0] : "run"));
    s.start();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String l; (l = in.readLine()) != null && !l.strip().equals("stop"); ) {
      String[] w = l.strip().split("\\s+", 3);
      String a = w.length > 1 ? w[1] : "";
      try {
        switch ((a.startsWith("/") ? "/" : w[0].matches("join|op|wait|papi") ? w[0] : a) + w.length) {
          case "/2", "/3" -> s.command(w[0], l.strip().split("\\s+", 2)[1]);
          case "tab3" -> System.out.println(String.join(" ", s.tab(w[0], l.stripLeading().split("\\s+", 3)[2])));
          case "join2" -> s.join(a);
          case "op2" -> s.op(a);
          case "wait2" -> s.waitTicks(Integer.parseInt(a));
          case "papi3" -> System.out.println(s.papi(a, w[2]));
          case "view2" -> System.out.println(s.view(w[0]));
          case "close2" -> s.close(w[0]);
          case "click3" -> s.click(w[0], Integer.parseInt(w[2]));
          default -> throw new NumberFormatException();
        }
      } catch (NumberFormatException e) {
        if (!l.isBlank()) System.out.println("usage: join|op <name>, <name>|console /<command> [args], <name> tab /<command> [args],"
            + " <name> view|close|click <slot>, papi <name> <text>, wait <ticks>, stop");
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
    try { s.stop(); } finally { System.exit(0); }
  }
}
