import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

/**
 * Jetifier (android.support.* to androidx.*) for one pre-AndroidX AAR, rewritten in place, as
 * Gradle's android.enableJetifier=true would. Run with: java -cp (jetifier-processor) Jetify.java AAR
 */
public class Jetify {
    public static void main(String[] args) throws Exception {
        // The AAR's path is the one required argument; without it this throws before anything is
        // written.
        File aar = new File(args[0]);
        // The output goes to a side file first, e.g. lib.aar is written as lib.aar.jetified.
        FileMapping mapping = new FileMapping(aar, new File(aar.getPath() + ".jetified"));
        Processor processor = Processor.Companion.createProcessor4(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null,
                TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        processor.transform2(Collections.singleton(mapping), true, false);
        // If the transform throws, this move is never reached and the original AAR stays as it
        // was.
        Files.move(mapping.getTo().toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
