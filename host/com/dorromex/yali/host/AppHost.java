package com.dorromex.yali.host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test (surefire skips the name): the body of AppMain. Inside Robolectric's sandbox it starts the
 * app through Host, prints the screen, writes a PNG, then reads commands from standard input, one a line:
 * tap ID [N] | type ID TEXT | enter ID | back | show | shot FILE | pic FILE | scan FILE | link URL | push JSON | wx CODE | quit
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppHost {
    @Test
    public void run() throws Exception {
        Host host = Host.launch();
        host.show();
        System.out.println("screenshot " + host.shot(System.getProperty("screenshot", "target/screen.png")));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "tap":
                        host.tap(words[1], words.length > 2 ? Integer.parseInt(words[2]) : -1);
                        break;
                    case "type":
                        host.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "pic":
                        host.pic(new File(words[1]));
                        System.out.println("picture " + words[1] + " is in the picker's folder");
                        continue;
                    case "scan":
                        host.scan(Files.readAllBytes(new File(words[1]).toPath()));
                        break;
                    case "link":
                        host.link(words[1]);
                        break;
                    case "enter":
                        host.enter(words[1]);
                        break;
                    case "push":
                        host.push(line.trim().substring(4).trim());
                        break;
                    case "wx":
                        host.wx(words[1]);
                        break;
                    case "back":
                        host.back();
                        break;
                    case "show":
                        break;
                    case "shot":
                        System.out.println("screenshot " + host.shot(words[1]));
                        continue;
                    case "quit":
                        return;
                    case "":
                        continue;
                    default:
                        System.out.println("commands: tap ID [N] | type ID TEXT | enter ID | back | show | shot FILE | pic FILE | scan FILE | link URL | push JSON | wx CODE | quit");
                        continue;
                }
                if (host.top() == null) {
                    System.out.println("(the app has closed)");
                    return;
                }
                host.show();
            } catch (RuntimeException | java.io.IOException e) {
                System.out.println("! " + e);
            }
        }
    }
}
