/*
 * Stand-in for the native library of the appliance Wi-Fi setup over BLE (libhisense_iot_network_configuration,
 * not to be had): the JNI methods of HiIOTBlueToothCenter and HiSdk.getBleDeviceInfo, with a plain byte
 * format of its own (the appliance stand-in in stubs/appliance speaks it).
 *
 *   request  [cmd][len][payload]          reply  [cmd][status][len][payload]      status 0 = done
 *
 * cmd is the ordinal of CommandType (GET_WIFI_ID 1, GET_DEVICE_ID 2, SEARCH_WIFI 3, CONFIGURE_NET 4,
 * GET_NET_STATE 6, SET_CC_DN 7, GET_DEV_TYPE 8, GET_DEV_PRODUCT_TYPE 9, GET_DEV_DATA 10, EXCHANGE_KEY 11).
 * Payloads: SET_CC_DN cc(2, big-endian) name-prefix; CONFIGURE_NET [n]bssid [n]ssid [n]password;
 * EXCHANGE_KEY the phone's key, answered with the appliance's key; SEARCH_WIFI replies one network a
 * read: index count rssi bssid(6) ssid; GET_NET_STATE replies state(0 unconfigured, 1 connecting,
 * 2 connected, 3 failed) ssid; the other replies are text.
 * Advertised service data (bc16): [flags: 1 ssid config (MTU 247), 2 secure link][type: 1 air
 * conditioner, 2 oven, other].
 * What the replies tell is kept and reported by getBleDeviceInfo as one JSON object.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <string.h>

enum { GET_WIFI_ID = 1, GET_DEVICE_ID, SEARCH_WIFI, CONFIGURE_NET, FAST_CONFIGURE_NET, GET_NET_STATE,
       SET_CC_DN, GET_DEV_TYPE, GET_DEV_PRODUCT_TYPE, GET_DEV_DATA, EXCHANGE_KEY };

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char name[64], encrypt_key[256], decrypt_key[256];
static unsigned char service_data[32];
static int service_data_length, status, rssi, secure;
static char wifi_id[256], device_id[256], dev_type[256], product_type[256], dev_data[256];
static char wifi_list[4096] = "[]", net[512], logs[8192];

#define JNI(ret, name) JNIEXPORT ret JNICALL Java_com_zalmevik_iot_network_configuration_HiIOTBlueToothCenter_##name

/* Appends text to a JSON document, quoted and escaped. */
static void quote(char *out, size_t size, const char *text, size_t length) {
    size_t n = strlen(out);
    if (n + 2 >= size) return;
    out[n++] = '"';
    for (size_t i = 0; i < length && n + 7 < size; i++) {
        unsigned char c = (unsigned char) text[i];
        if (c == '"' || c == '\\') { out[n++] = '\\'; out[n++] = c; }
        else if (c < 0x20) n += sprintf(out + n, "\\u%04x", c);
        else out[n++] = c;
    }
    out[n++] = '"';
    out[n] = 0;
}

static void field(char *out, size_t size, const char *key, const char *text) {
    if (!*text) return;
    snprintf(out + strlen(out), size - strlen(out), ",\"%s\":", key);
    quote(out, size, text, strlen(text));
}

static jbyteArray bytes(JNIEnv *env, const unsigned char *data, int length) {
    jbyteArray array = (*env)->NewByteArray(env, length);
    (*env)->SetByteArrayRegion(env, array, 0, length, (const jbyte *) data);
    return array;
}

static jbyteArray request(JNIEnv *env, int cmd, const unsigned char *payload, int length) {
    unsigned char frame[258];
    if (length > 255) length = 255;
    frame[0] = cmd;
    frame[1] = length;
    if (length) memcpy(frame + 2, payload, length);
    return bytes(env, frame, length + 2);
}

/* Copies a Java string's UTF-8 into a payload as [length][text]; returns the bytes written. */
static int text(JNIEnv *env, jstring string, unsigned char *out, int max, int prefixed) {
    if (!string) { if (prefixed) out[0] = 0; return prefixed; }
    const char *chars = (*env)->GetStringUTFChars(env, string, NULL);
    int length = strlen(chars);
    if (length > max) length = max;
    if (prefixed) *out++ = length;
    memcpy(out, chars, length);
    (*env)->ReleaseStringUTFChars(env, string, chars);
    return length + prefixed;
}

static void copy(JNIEnv *env, jstring string, char *out, size_t size) {
    out[0] = 0;
    if (string) out[text(env, string, (unsigned char *) out, size - 1, 0)] = 0;
}

/* A reply of the command cmd with status 0: its payload and length, else NULL. */
static const unsigned char *payload(JNIEnv *env, jbyteArray data, int cmd, unsigned char *frame, int *length) {
    int n = data ? (*env)->GetArrayLength(env, data) : 0;
    if (n < 3 || n > 258) return NULL;
    (*env)->GetByteArrayRegion(env, data, 0, n, (jbyte *) frame);
    if (frame[0] != cmd || frame[1] != 0 || frame[2] != n - 3) return NULL;
    *length = n - 3;
    return frame + 3;
}

JNI(jbyteArray, cmdBytesForGetWiFiIDCommand)(JNIEnv *env, jobject self) { return request(env, GET_WIFI_ID, NULL, 0); }
JNI(jbyteArray, cmdBytesForGetDeviceIDCommand)(JNIEnv *env, jobject self) { return request(env, GET_DEVICE_ID, NULL, 0); }
JNI(jbyteArray, cmdBytesForSearchWiFi)(JNIEnv *env, jobject self) { return request(env, SEARCH_WIFI, NULL, 0); }
JNI(jbyteArray, cmdBytesForGetNetStatus)(JNIEnv *env, jobject self) { return request(env, GET_NET_STATE, NULL, 0); }
JNI(jbyteArray, cmdBytesForGetDevType)(JNIEnv *env, jobject self) { return request(env, GET_DEV_TYPE, NULL, 0); }
JNI(jbyteArray, cmdBytesForGetDevProductType)(JNIEnv *env, jobject self) { return request(env, GET_DEV_PRODUCT_TYPE, NULL, 0); }
JNI(jbyteArray, cmdBytesForGetDevData)(JNIEnv *env, jobject self) { return request(env, GET_DEV_DATA, NULL, 0); }

JNI(jbyteArray, cmdBytesForSetCCDNCommand)(JNIEnv *env, jobject self, jint countryCode, jstring deviceName) {
    unsigned char p[255] = { (countryCode >> 8) & 0xFF, countryCode & 0xFF };
    return request(env, SET_CC_DN, p, 2 + text(env, deviceName, p + 2, 253, 0));
}

JNI(jbyteArray, cmdBytesForConfigureNetWork)(JNIEnv *env, jobject self, jstring bssid, jstring ssid, jstring password) {
    unsigned char p[255];
    int n = text(env, bssid, p, 17, 1);
    n += text(env, ssid, p + n, 32, 1);
    n += text(env, password, p + n, 64, 1);
    return request(env, CONFIGURE_NET, p, n);
}

JNI(jbyteArray, cmdBytesForExChangeKey)(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    jbyteArray frame = request(env, EXCHANGE_KEY, (unsigned char *) encrypt_key, strlen(encrypt_key));
    pthread_mutex_unlock(&lock);
    return frame;
}

/* A read is kept only when it is one whole reply frame. */
JNI(jbyteArray, handleReadData)(JNIEnv *env, jobject self, jbyteArray data) {
    int n = data ? (*env)->GetArrayLength(env, data) : 0;
    unsigned char frame[258];
    if (n < 3 || n > 258) return bytes(env, frame, 0);
    (*env)->GetByteArrayRegion(env, data, 0, n, (jbyte *) frame);
    return bytes(env, frame, frame[2] == n - 3 ? n : 0);
}

JNI(jstring, analysis)(JNIEnv *env, jobject self, jbyteArray data, jint cmd) {
    unsigned char frame[258];
    char result[256] = "";
    int length;
    const unsigned char *p = payload(env, data, cmd, frame, &length);
    if (p) {
        memcpy(result, p, length);
        result[length] = 0;
        char *kept = cmd == GET_WIFI_ID ? wifi_id : cmd == GET_DEVICE_ID ? device_id : cmd == GET_DEV_TYPE ? dev_type
                : cmd == GET_DEV_PRODUCT_TYPE ? product_type : cmd == GET_DEV_DATA ? dev_data : NULL;
        pthread_mutex_lock(&lock);
        if (kept) strcpy(kept, result);
        pthread_mutex_unlock(&lock);
    }
    return (*env)->NewStringUTF(env, result);
}

/* The appliance accepted the phone's key and answered with the key the phone expects. */
JNI(jboolean, analysisExchangePrivateKey)(JNIEnv *env, jobject self, jbyteArray data) {
    unsigned char frame[258];
    int length;
    const unsigned char *p = payload(env, data, EXCHANGE_KEY, frame, &length);
    pthread_mutex_lock(&lock);
    secure = p && length == (int) strlen(decrypt_key) && memcmp(p, decrypt_key, length) == 0;
    jboolean result = secure;
    pthread_mutex_unlock(&lock);
    return result;
}

/* One network a reply; returns the list so far as JSON and sets finishData[0] to 1 with the last. */
JNI(jstring, analysisForSearchWiFiCommand)(JNIEnv *env, jobject self, jbyteArray data, jbyteArray finishData) {
    unsigned char frame[258];
    char result[sizeof wifi_list] = "";
    int length;
    const unsigned char *p = payload(env, data, SEARCH_WIFI, frame, &length);
    if (p && length >= 2) {
        pthread_mutex_lock(&lock);
        size_t n = strlen(wifi_list);
        if (p[0] == 0 || n < 2) strcpy(wifi_list, "[]");
        n = strlen(wifi_list) - 1;
        if (p[1] > 0 && length >= 9 && n + 400 < sizeof wifi_list) {
            n += sprintf(wifi_list + n, "%s{\"ssid\":", n > 1 ? "," : "");
            wifi_list[n] = 0;
            quote(wifi_list, sizeof wifi_list, (const char *) p + 9, length - 9);
            n = strlen(wifi_list);
            sprintf(wifi_list + n, ",\"bssid\":\"%02x:%02x:%02x:%02x:%02x:%02x\",\"rssi\":%d}]",
                    p[3], p[4], p[5], p[6], p[7], p[8], (signed char) p[2]);
        } else {
            strcpy(wifi_list + n, "]");
        }
        strcpy(result, wifi_list);
        pthread_mutex_unlock(&lock);
        if (p[0] + 1 >= p[1]) {
            jbyte done = 1;
            (*env)->SetByteArrayRegion(env, finishData, 0, 1, &done);
        }
    }
    return (*env)->NewStringUTF(env, result);
}

/* {"success":..,"state":..,"ssid":..}; finishData[0] becomes 1 unless the appliance is still connecting. */
JNI(jstring, analysisForGetNetStatusCommand)(JNIEnv *env, jobject self, jbyteArray data, jbyteArray finishData) {
    static const char *states[] = { "unconfigured", "connecting", "connected", "failed" };
    unsigned char frame[258];
    char result[sizeof net] = "";
    int length;
    const unsigned char *p = payload(env, data, GET_NET_STATE, frame, &length);
    if (p && length >= 1 && p[0] <= 3) {
        sprintf(result, "{\"success\":%s,\"state\":\"%s\",\"ssid\":", p[0] == 2 ? "true" : "false", states[p[0]]);
        quote(result, sizeof result, (const char *) p + 1, length - 1);
        strcat(result, "}");
        pthread_mutex_lock(&lock);
        strcpy(net, result);
        pthread_mutex_unlock(&lock);
        if (p[0] != 1) {
            jbyte done = 1;
            (*env)->SetByteArrayRegion(env, finishData, 0, 1, &done);
        }
    }
    return (*env)->NewStringUTF(env, result);
}

static void clear(void) {
    wifi_id[0] = device_id[0] = dev_type[0] = product_type[0] = dev_data[0] = net[0] = 0;
    strcpy(wifi_list, "[]");
    secure = 0;
}

/* The device about to be (or just) connected, as Connect passes it: name, advertised service data
 * (bc16), manufacturer data (bcff), link status and rssi. */
JNI(void, setBleDeviceInfo)(JNIEnv *env, jobject self, jstring deviceName, jbyteArray serviceData, jbyteArray manufacturerData,
                            jint linkStatus, jint signal) {
    char given[sizeof name];
    copy(env, deviceName, given, sizeof given);
    pthread_mutex_lock(&lock);
    if (strcmp(given, name) != 0) clear();
    strcpy(name, given);
    service_data_length = serviceData ? (*env)->GetArrayLength(env, serviceData) : 0;
    if (service_data_length > (int) sizeof service_data) service_data_length = sizeof service_data;
    if (service_data_length) (*env)->GetByteArrayRegion(env, serviceData, 0, service_data_length, (jbyte *) service_data);
    status = linkStatus;
    rssi = signal;
    pthread_mutex_unlock(&lock);
}

JNI(void, setKey)(JNIEnv *env, jobject self, jstring encryptKey, jstring decryptKey) {
    pthread_mutex_lock(&lock);
    copy(env, encryptKey, encrypt_key, sizeof encrypt_key);
    copy(env, decryptKey, decrypt_key, sizeof decrypt_key);
    secure = 0;
    pthread_mutex_unlock(&lock);
}

JNI(void, reSet)(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    clear();
    name[0] = encrypt_key[0] = decrypt_key[0] = logs[0] = 0;
    service_data_length = status = rssi = 0;
    pthread_mutex_unlock(&lock);
}

/* One line "prefix {key=value}"; the oldest half goes when the log is full. */
JNI(void, addLogs)(JNIEnv *env, jobject self, jstring prefix, jboolean useAES, jobject map) {
    char line[1024];
    jclass object = (*env)->FindClass(env, "java/lang/Object");
    jstring values = (*env)->CallObjectMethod(env, map, (*env)->GetMethodID(env, object, "toString", "()Ljava/lang/String;"));
    copy(env, prefix, line, 512);
    strcat(line, " ");
    copy(env, values, line + strlen(line), sizeof line - strlen(line) - 1);
    strcat(line, "\n");
    pthread_mutex_lock(&lock);
    if (strlen(logs) + strlen(line) >= sizeof logs) memmove(logs, logs + sizeof logs / 2, strlen(logs + sizeof logs / 2) + 1);
    strcat(logs, line);
    pthread_mutex_unlock(&lock);
}

JNI(jstring, getLogs)(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    jstring result = (*env)->NewStringUTF(env, logs);
    pthread_mutex_unlock(&lock);
    return result;
}

static jboolean advertised(int index, int value, int mask) {
    pthread_mutex_lock(&lock);
    jboolean result = service_data_length > index && (mask ? (service_data[index] & mask) != 0 : service_data[index] == value);
    pthread_mutex_unlock(&lock);
    return result;
}

JNI(jboolean, supportSsidConfig)(JNIEnv *env, jobject self) { return advertised(0, 0, 1); }
JNI(jboolean, supportSecurityCommunication)(JNIEnv *env, jobject self) { return advertised(0, 0, 2); }
JNI(jboolean, isBelongsToAirConditionerCategory)(JNIEnv *env, jobject self) { return advertised(1, 1, 0); }
JNI(jboolean, isBelongsToOvenCategory)(JNIEnv *env, jobject self) { return advertised(1, 2, 0); }

JNIEXPORT jstring JNICALL Java_com_zalmevik_iot_network_configuration_HiSdk_getBleDeviceInfo(JNIEnv *env, jobject self) {
    char info[8192] = "{\"name\":";
    pthread_mutex_lock(&lock);
    quote(info, sizeof info, name, strlen(name));
    snprintf(info + strlen(info), sizeof info - strlen(info), ",\"type\":%d,\"rssi\":%d,\"status\":%d,\"secure\":%s",
             service_data_length > 1 ? service_data[1] : -1, rssi, status, secure ? "true" : "false");
    field(info, sizeof info, "wifiId", wifi_id);
    field(info, sizeof info, "deviceId", device_id);
    field(info, sizeof info, "devType", dev_type);
    field(info, sizeof info, "productType", product_type);
    field(info, sizeof info, "devData", dev_data);
    snprintf(info + strlen(info), sizeof info - strlen(info), ",\"wifiList\":%s%s%s}", wifi_list, *net ? ",\"net\":" : "", net);
    pthread_mutex_unlock(&lock);
    return (*env)->NewStringUTF(env, info);
}
