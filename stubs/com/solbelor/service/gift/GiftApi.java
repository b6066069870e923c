// Stand-in for the maker's gift-code service: codes are redeemed from codes.txt beside this class
// (one "CODE TYPE AMOUNT" a line), loaded from the class path. An empty or unknown code is a
// ServiceException.
package com.solbelor.service.gift;

import com.solbelor.service.error.ServiceException;
import com.solbelor.service.gift.model.GiftResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GiftApi {

    public static final GiftApi client = new GiftApi();

    public GiftResult redeem(String packageName, String deviceId, String code)
            throws ServiceException {
        String wanted = code == null ? "" : code.trim();
        if (wanted.isEmpty()) {
            throw new ServiceException("empty gift code");
        }
        InputStream in = GiftApi.class.getResourceAsStream("codes.txt");
        if (in == null) {
            throw new ServiceException("gift codes unavailable");
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length == 3 && parts[0].equalsIgnoreCase(wanted)) {
                    return new GiftResult(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
                }
            }
        } catch (IOException e) {
            throw new ServiceException("gift codes unreadable: " + e.getMessage());
        }
        throw new ServiceException("unknown gift code: " + wanted);
    }
}
