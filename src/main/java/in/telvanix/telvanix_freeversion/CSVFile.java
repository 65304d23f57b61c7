package in.telvanix.telvanix_freeversion;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads the supported-devices list (Retail Branding, Marketing Name, Device, Model) and gives the
 * marketing name of one device, or "" when the device is not listed.
 */
public class CSVFile {
    InputStream inputStream;
    String device;
    Context context;

    public CSVFile(InputStream inputStream, String device, Context context) {
        this.inputStream = inputStream;
        this.device = device;
        this.context = context;
    }

    public String read() {
        String name = "";
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] row = line.split(",");
                if (row.length > 2 && row[2].trim().equalsIgnoreCase(device)) {
                    name = row[1].trim();
                    break;
                }
            }
            reader.close();
        } catch (Exception e) {
        }
        return name;
    }
}
