/*
 * Stand-in for the native VoIP engine library (libjniwrapper.so), for running and testing the app
 * on a JVM. It exports every native of valnorel.NativeBridge and valnorel.PlaybackTuner and
 * follows the engine table that EngineBase also follows: it keeps accounts and calls in fixed
 * tables, queues the events the real engine would raise, and hands them out one per
 * pollEvents (du) through the raw EngineListener callbacks, on the polling Java thread; only
 * getResponse (G8) calls back at once.
 *
 * What it does: registration succeeds for an IP literal or a name listed in the JVM hosts file
 * (-Djdk.net.hosts.file) and fails with 404 otherwise; calls are created, ring and are accepted at
 * once; an "INVITE <number> [<display name>]" UDP datagram to 127.0.0.1:<sip port> is an incoming
 * call, and a "CANCEL <number>" datagram ends the ringing call from that number as the caller
 * giving up would; recording writes a WAV file of silence; the echo cancellation, gain control and
 * noise suppression switches come back as log lines; STUN always answers full-cone NAT; the licence
 * request is always refused.
 * What it does not do: no SIP or IAX signalling, no media, no audio, no name resolution, no STUN
 * traffic. It never contacts any host.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <string.h>
#include <strings.h>
#include <unistd.h>
#include <fcntl.h>
#include <sys/socket.h>
#include <netinet/in.h>
#include <arpa/inet.h>

#define MAX_ACC 64
#define MAX_CALL 256
#define MAX_EV 256
#define STR 128

#define NB(name) Java_valnorel_NativeBridge_##name
#define S_ "Ljava/lang/String;"

/* One queued callback: the raw method name and descriptor, its ints and its strings in order (an
 * enum parameter takes the constant name from the strings). */
struct ev { const char *name, *sig; int i[3]; char s[7][STR]; };

struct acc { int id, reg, codecs; char domain[STR], codec[32]; };
struct call { int id, acc, ended; FILE *rec; char from[STR]; };

static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;
static struct acc accs[MAX_ACC];
static struct call calls[MAX_CALL];
static struct ev q[MAX_EV];
static int qhead, qlen, next_acc, next_call, reg_seq, sock = -1;
static char hosts[512];

static void jstr(JNIEnv *env, jstring s, char *buf, size_t n)
{
    const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
    snprintf(buf, n, "%s", c ? c : "");
    if (c)
        (*env)->ReleaseStringUTFChars(env, s, c);
}

/* Name of an enum constant, "" for null. */
static void ename(JNIEnv *env, jobject o, char *buf, size_t n)
{
    buf[0] = 0;
    if (!o)
        return;
    jclass cls = (*env)->GetObjectClass(env, o);
    jmethodID m = (*env)->GetMethodID(env, cls, "name", "()" S_);
    jstring s = m ? (*env)->CallObjectMethod(env, o, m) : NULL;
    if (s && !(*env)->ExceptionCheck(env))
        jstr(env, s, buf, n);
    (*env)->DeleteLocalRef(env, s);
    (*env)->DeleteLocalRef(env, cls);
}

/* Queues a callback; the caller holds mu. Strings not given stay "". */
static void push(const char *name, const char *sig, int a, int b, int c, const char *s0, const char *s1, const char *s2, const char *s3)
{
    if (qlen == MAX_EV)
        return;
    struct ev *e = &q[(qhead + qlen++) % MAX_EV];
    const char *s[4] = { s0, s1, s2, s3 };
    memset(e, 0, sizeof *e);
    e->name = name;
    e->sig = sig;
    e->i[0] = a; e->i[1] = b; e->i[2] = c;
    for (int k = 0; k < 4; k++)
        snprintf(e->s[k], STR, "%s", s[k] ? s[k] : "");
}

/* Calls the event's method on thiz; an exception it raises stays pending for the Java caller. */
static void deliver(JNIEnv *env, jobject thiz, const struct ev *e)
{
    jvalue v[8];
    jobject refs[8];
    int n = 0, ni = 0, ns = 0;
    const char *p = e->sig + 1;
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID m = (*env)->GetMethodID(env, cls, e->name, e->sig);

    while (m && *p != ')') {
        refs[n] = NULL;
        if (*p == 'I') {
            v[n++].i = e->i[ni++];
            p++;
            continue;
        }
        const char *end = strchr(p, ';');
        char cn[64], fs[80];
        snprintf(cn, sizeof cn, "%.*s", (int) (end - p - 1), p + 1);
        if (strcmp(cn, "java/lang/String") == 0)
            refs[n] = (*env)->NewStringUTF(env, e->s[ns++]);
        else {
            jclass ec = (*env)->FindClass(env, cn);
            snprintf(fs, sizeof fs, "L%s;", cn);
            jfieldID f = ec ? (*env)->GetStaticFieldID(env, ec, e->s[ns++], fs) : NULL;
            refs[n] = f ? (*env)->GetStaticObjectField(env, ec, f) : NULL;
            (*env)->DeleteLocalRef(env, ec);
        }
        if (!refs[n++])
            break;
        v[n - 1].l = refs[n - 1];
        p = end + 1;
    }
    if (m && *p == ')')
        (*env)->CallVoidMethodA(env, thiz, m, v);
    while (n > 0)
        (*env)->DeleteLocalRef(env, refs[--n]);
    (*env)->DeleteLocalRef(env, cls);
}

static struct acc *find_acc(int id)
{
    struct acc *a = &accs[(unsigned) id % MAX_ACC];
    return id > 0 && a->id == id ? a : NULL;
}

static const char *acc_codec(int id)
{
    struct acc *a = find_acc(id);
    return a && a->codecs ? a->codec : "CODEC_PCMU";
}

static int new_call(int acc)
{
    int id = ++next_call;
    struct call *c = &calls[id % MAX_CALL];
    c->id = id;
    c->acc = acc;
    c->ended = 0;
    c->from[0] = 0;
    return id;
}

/* The highest call id not ended, 0 if none. */
static int active_call(void)
{
    int id = 0;
    for (int k = 0; k < MAX_CALL; k++)
        if (calls[k].id > id && !calls[k].ended)
            id = calls[k].id;
    return id;
}

/* An IP literal, or a name listed in the hosts file; a ":port" suffix is ignored. */
static int resolvable(const char *domain)
{
    char d[STR], line[512], *tok, *save;
    unsigned char addr[16];
    int found = 0;
    snprintf(d, sizeof d, "%s", domain[0] == '[' ? domain + 1 : domain);
    char *colon = strchr(d, ':');
    if (domain[0] == '[' && strchr(d, ']'))
        *strchr(d, ']') = 0;
    else if (colon && colon == strrchr(d, ':'))
        *colon = 0;
    if (inet_pton(AF_INET, d, addr) == 1 || inet_pton(AF_INET6, d, addr) == 1)
        return 1;
    FILE *f = d[0] ? fopen(hosts, "r") : NULL;
    while (f && !found && fgets(line, sizeof line, f)) {
        line[strcspn(line, "#")] = 0;
        strtok_r(line, " \t\r\n", &save);
        while (!found && (tok = strtok_r(NULL, " \t\r\n", &save)))
            found = strcasecmp(tok, d) == 0;
    }
    if (f)
        fclose(f);
    return found;
}

static void put(unsigned char *b, unsigned v, int n)
{
    for (int k = 0; k < n; k++)
        b[k] = v >> (8 * k);
}

/* Writes the RIFF and data sizes into the header and closes the file. */
static void close_rec(struct call *c)
{
    unsigned char b[4];
    if (!c->rec)
        return;
    fseek(c->rec, 0, SEEK_END);
    long data = ftell(c->rec) - 44;
    put(b, data + 36, 4);
    fseek(c->rec, 4, SEEK_SET);
    fwrite(b, 1, 4, c->rec);
    put(b, data, 4);
    fseek(c->rec, 40, SEEK_SET);
    fwrite(b, 1, 4, c->rec);
    fclose(c->rec);
    c->rec = NULL;
}

/* Session */

JNIEXPORT void JNICALL NB(h4)(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&mu);
    for (int k = 0; k < MAX_CALL; k++)
        close_rec(&calls[k]);
    memset(accs, 0, sizeof accs);
    memset(calls, 0, sizeof calls);
    qhead = qlen = next_acc = next_call = reg_seq = 0;
    if (sock >= 0)
        close(sock);
    sock = -1;
    pthread_mutex_unlock(&mu);
    hosts[0] = 0;
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID m = sys ? (*env)->GetStaticMethodID(env, sys, "getProperty", "(" S_ ")" S_) : NULL;
    jstring key = m ? (*env)->NewStringUTF(env, "jdk.net.hosts.file") : NULL;
    jstring path = key ? (*env)->CallStaticObjectMethod(env, sys, m, key) : NULL;
    if (!(*env)->ExceptionCheck(env))
        jstr(env, path, hosts, sizeof hosts);
    (*env)->DeleteLocalRef(env, path);
    (*env)->DeleteLocalRef(env, key);
    (*env)->DeleteLocalRef(env, sys);
}

JNIEXPORT void JNICALL NB(ds)(JNIEnv *env, jobject thiz) {}
JNIEXPORT void JNICALL NB(dt)(JNIEnv *env, jobject thiz) {}

JNIEXPORT void JNICALL NB(a1)(JNIEnv *env, jobject thiz, jshort sip, jshort iax)
{
    struct sockaddr_in sa;
    int one = 1;
    memset(&sa, 0, sizeof sa);
    sa.sin_family = AF_INET;
    sa.sin_port = htons((unsigned short) sip);
    sa.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
    pthread_mutex_lock(&mu);
    if (sock >= 0)
        close(sock);
    sock = socket(AF_INET, SOCK_DGRAM, 0);
    if (sock >= 0) {
        setsockopt(sock, SOL_SOCKET, SO_REUSEADDR, &one, sizeof one);
        fcntl(sock, F_SETFL, O_NONBLOCK);
        if (bind(sock, (struct sockaddr *) &sa, sizeof sa) != 0) {
            close(sock);
            sock = -1;
        }
    }
    pthread_mutex_unlock(&mu);
}

/* Poll interval, prefix and proxy: nothing here depends on them. */
JNIEXPORT void JNICALL NB(h1)(JNIEnv *env, jobject thiz, jshort ms) {}
JNIEXPORT void JNICALL NB(D)(JNIEnv *env, jobject thiz, jstring s) {}
JNIEXPORT void JNICALL NB(E)(JNIEnv *env, jobject thiz, jstring s) {}

static void hangup(jint call);

/* pollEvents: takes in at most one INVITE or CANCEL datagram, then delivers at most one queued
 * event. */
JNIEXPORT void JNICALL NB(du)(JNIEnv *env, jobject thiz)
{
    char buf[512], num[STR];
    struct ev e;
    int got = 0, cancel = 0;
    pthread_mutex_lock(&mu);
    ssize_t n = sock >= 0 ? recv(sock, buf, sizeof buf - 1, MSG_DONTWAIT) : -1;
    if (n > 7 && (strncmp(buf, "INVITE ", 7) == 0 || strncmp(buf, "CANCEL ", 7) == 0)) {
        buf[n] = 0;
        buf[strcspn(buf, "\r\n")] = 0;
        char *p = buf + 7 + strspn(buf + 7, " ");
        size_t len = strcspn(p, " ");
        char *name = p + len + strspn(p + len, " ");
        struct acc *a = NULL;
        snprintf(num, sizeof num, "%.*s", (int) len, p);
        for (int k = 0; k < MAX_ACC; k++)
            if (accs[k].id && accs[k].reg && (!a || accs[k].reg < a->reg))
                a = &accs[k];
        if (buf[0] == 'C') {
            for (int k = 0; k < MAX_CALL; k++)
                if (calls[k].id && !calls[k].ended && num[0] && strcmp(calls[k].from, num) == 0)
                    cancel = calls[k].id;
        } else if (a && num[0]) {
            int id = new_call(a->id);
            snprintf(calls[id % MAX_CALL].from, STR, "%s", num);
            push("a", "(II" S_ S_ S_ S_ "I)V", a->id, id, 1, name[0] ? name : num, num, "127.0.0.1", num);
        }
    }
    if (qlen) {
        e = q[qhead];
        qhead = (qhead + 1) % MAX_EV;
        qlen--;
        got = 1;
    }
    pthread_mutex_unlock(&mu);
    if (cancel)
        hangup(cancel);
    if (got)
        deliver(env, thiz, &e);
}

JNIEXPORT void JNICALL NB(dw)(JNIEnv *env, jobject thiz) {}

/* The general codec list: calls take their codec from the account's list. */
JNIEXPORT void JNICALL NB(dy)(JNIEnv *env, jobject thiz) {}
JNIEXPORT void JNICALL NB(a2)(JNIEnv *env, jobject thiz, jobject codec) {}

/* An audio processing switch, told in a log line (handleText) as "<name> 0|1". */
static void audio_switch(const char *name, jboolean b)
{
    char text[64];
    snprintf(text, sizeof text, "%s %d", name, b ? 1 : 0);
    pthread_mutex_lock(&mu);
    push("handleText", "(" S_ ")V", 0, 0, 0, text, NULL, NULL, NULL);
    pthread_mutex_unlock(&mu);
}

JNIEXPORT void JNICALL NB(G2)(JNIEnv *env, jobject thiz, jboolean b) { audio_switch("echo cancellation", b); }
JNIEXPORT void JNICALL NB(G3)(JNIEnv *env, jobject thiz, jboolean b) { audio_switch("automatic gain control", b); }
JNIEXPORT void JNICALL NB(G5)(JNIEnv *env, jobject thiz, jboolean b) { audio_switch("noise suppression", b); }
JNIEXPORT void JNICALL NB(G6)(JNIEnv *env, jobject thiz, jboolean b) {}
JNIEXPORT void JNICALL NB(G7)(JNIEnv *env, jobject thiz, jboolean b) {}

JNIEXPORT jstring JNICALL NB(G4)(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, "stand-in 1.0");
}

JNIEXPORT void JNICALL NB(p)(JNIEnv *env, jobject thiz, jint rate, jint n) {}

/* Accounts */

JNIEXPORT jint JNICALL NB(a3)(JNIEnv *env, jobject thiz, jobject proto, jstring user, jstring pw, jstring v3, jstring v4, jstring v5, jstring v6)
{
    char p[32], d[STR];
    ename(env, proto, p, sizeof p);
    jstr(env, strcmp(p, "PROTO_IAX") == 0 ? v3 : v4, d, sizeof d);
    pthread_mutex_lock(&mu);
    int id = ++next_acc;
    struct acc *a = &accs[id % MAX_ACC];
    memset(a, 0, sizeof *a);
    a->id = id;
    strcpy(a->domain, d);
    pthread_mutex_unlock(&mu);
    return id;
}

JNIEXPORT void JNICALL NB(F)(JNIEnv *env, jobject thiz, jint id)
{
    pthread_mutex_lock(&mu);
    struct acc *a = find_acc(id);
    if (a)
        a->codecs = 0;
    pthread_mutex_unlock(&mu);
}

/* Only the first codec of an account's list is ever read, so only it and the count are kept. */
JNIEXPORT void JNICALL NB(d)(JNIEnv *env, jobject thiz, jint id, jobject codec)
{
    char c[32];
    ename(env, codec, c, sizeof c);
    pthread_mutex_lock(&mu);
    struct acc *a = find_acc(id);
    if (a && c[0] && a->codecs++ == 0)
        strcpy(a->codec, c);
    pthread_mutex_unlock(&mu);
}

/* Expiry, rport, ICE, auth user, transport, DTMF mode: there is no signalling they would change. */
JNIEXPORT void JNICALL NB(k)(JNIEnv *env, jobject thiz, jint id, jint v) {}
JNIEXPORT void JNICALL NB(l)(JNIEnv *env, jobject thiz, jint id, jint v) {}
JNIEXPORT void JNICALL NB(m)(JNIEnv *env, jobject thiz, jint id, jint v) {}
JNIEXPORT void JNICALL NB(d1)(JNIEnv *env, jobject thiz, jint id, jstring s) {}
JNIEXPORT void JNICALL NB(a8)(JNIEnv *env, jobject thiz, jint id, jobject t) {}
JNIEXPORT void JNICALL NB(a6)(JNIEnv *env, jobject thiz, jint id, jobject mode) {}

/* registerUser */
JNIEXPORT void JNICALL NB(P)(JNIEnv *env, jobject thiz, jint id)
{
    char d[STR];
    pthread_mutex_lock(&mu);
    struct acc *a = find_acc(id);
    snprintf(d, sizeof d, "%s", a ? a->domain : "");
    pthread_mutex_unlock(&mu);
    int ok = resolvable(d);
    pthread_mutex_lock(&mu);
    if (ok && find_acc(id))
        find_acc(id)->reg = ++reg_seq;
    if (ok)
        push("a", "(I" S_ "II)V", id, 0, 0, "", NULL, NULL, NULL);
    else
        push("a", "(III)V", id, 404, id, NULL, NULL, NULL, NULL);
    pthread_mutex_unlock(&mu);
}

/* unregisterUser */
JNIEXPORT void JNICALL NB(I)(JNIEnv *env, jobject thiz, jint id)
{
    pthread_mutex_lock(&mu);
    if (find_acc(id))
        find_acc(id)->reg = 0;
    push("h", "(I)V", id, 0, 0, NULL, NULL, NULL, NULL);
    pthread_mutex_unlock(&mu);
}

static void forget(jint id)
{
    pthread_mutex_lock(&mu);
    if (find_acc(id))
        memset(find_acc(id), 0, sizeof accs[0]);
    pthread_mutex_unlock(&mu);
}

JNIEXPORT void JNICALL NB(G)(JNIEnv *env, jobject thiz, jint id) { forget(id); }
JNIEXPORT void JNICALL NB(N)(JNIEnv *env, jobject thiz, jint id) { forget(id); }

/* getResponse: answers at once through the response callback. */
JNIEXPORT void JNICALL NB(G8)(JNIEnv *env, jobject thiz, jint code)
{
    char reason[32];
    struct ev e;
    snprintf(reason, sizeof reason, "Error %d", (int) code);
    memset(&e, 0, sizeof e);
    e.name = "a";
    e.sig = "(II" S_ S_ "I" S_ ")V";
    e.i[0] = e.i[1] = e.i[2] = code;
    strcpy(e.s[0], "PROTO_SIP");
    strcpy(e.s[1], code == 16 ? "Normal call clearing" : code == 17 ? "User busy" : code == 404 ? "Host not found" : reason);
    strcpy(e.s[2], "REMOTE");
    deliver(env, thiz, &e);
}

/* STUN */

/* The server, port, refresh period and account of a binding: no STUN server is asked. */
JNIEXPORT void JNICALL NB(h2)(JNIEnv *env, jobject thiz) {}
JNIEXPORT void JNICALL NB(e)(JNIEnv *env, jobject thiz, jint id, jstring host) {}
JNIEXPORT void JNICALL NB(n)(JNIEnv *env, jobject thiz, jint id, jint port) {}
JNIEXPORT void JNICALL NB(a10)(JNIEnv *env, jobject thiz, jint id, jlong s) {}
JNIEXPORT void JNICALL NB(o)(JNIEnv *env, jobject thiz, jint id, jint acc) {}

/* startStun */
JNIEXPORT void JNICALL NB(M)(JNIEnv *env, jobject thiz, jint id)
{
    pthread_mutex_lock(&mu);
    push("a", "(ILvalnorel/NatType;)V", id, 0, 0, "E_NETWORK_FULLCONE_NAT", NULL, NULL, NULL);
    pthread_mutex_unlock(&mu);
}

JNIEXPORT void JNICALL NB(Q)(JNIEnv *env, jobject thiz, jint id) {}

JNIEXPORT jobject JNICALL NB(aa)(JNIEnv *env, jobject thiz, jint id)
{
    jclass cls = (*env)->FindClass(env, "valnorel/NatType");
    jfieldID f = cls ? (*env)->GetStaticFieldID(env, cls, "E_NETWORK_FULLCONE_NAT", "Lvalnorel/NatType;") : NULL;
    return f ? (*env)->GetStaticObjectField(env, cls, f) : NULL;
}

/* Calls */

/* normalizeNumber: places a call and appends its id to out. */
JNIEXPORT void JNICALL NB(a4)(JNIEnv *env, jobject thiz, jint acc, jstring number, jobject out)
{
    char num[STR], id[16];
    jstr(env, number, num, sizeof num);
    pthread_mutex_lock(&mu);
    int call = new_call(acc);
    push("a", "(II" S_ ")V", call, acc, 0, num, NULL, NULL, NULL);
    push("e", "(I)V", call, 0, 0, NULL, NULL, NULL, NULL);
    push("a", "(ILvalnorel/Codec2;Lvalnorel/CallDirection;)V", call, 0, 0, acc_codec(acc), "OUTGOING_CALL", NULL, NULL);
    pthread_mutex_unlock(&mu);
    snprintf(id, sizeof id, "%d", call);
    if (!out)
        return;
    jclass cls = (*env)->GetObjectClass(env, out);
    jmethodID m = (*env)->GetMethodID(env, cls, "append", "(" S_ ")Ljava/lang/StringBuffer;");
    jstring s = m ? (*env)->NewStringUTF(env, id) : NULL;
    jobject r = s ? (*env)->CallObjectMethod(env, out, m, s) : NULL;
    (*env)->DeleteLocalRef(env, r);
    (*env)->DeleteLocalRef(env, s);
    (*env)->DeleteLocalRef(env, cls);
}

JNIEXPORT void JNICALL NB(S)(JNIEnv *env, jobject thiz, jint call) {}

/* answerSession */
JNIEXPORT void JNICALL NB(V)(JNIEnv *env, jobject thiz, jint call)
{
    pthread_mutex_lock(&mu);
    struct call *c = &calls[(unsigned) call % MAX_CALL];
    if (c->id == call)
        c->from[0] = 0; /* answered: no longer ringing, so a CANCEL misses it */
    push("a", "(ILvalnorel/Codec2;Lvalnorel/CallDirection;)V", call, 0, 0, acc_codec(c->id == call ? c->acc : 0), "INCOMMING_CALL", NULL, NULL);
    pthread_mutex_unlock(&mu);
}

/* Ends a call once with cause 16; an ended or unknown call gives no event. */
static void hangup(jint call)
{
    pthread_mutex_lock(&mu);
    struct call *c = &calls[(unsigned) call % MAX_CALL];
    if (call > 0 && c->id == call && !c->ended) {
        c->ended = 1;
        push("c", "(II)V", call, 16, 0, NULL, NULL, NULL, NULL);
    }
    pthread_mutex_unlock(&mu);
}

JNIEXPORT void JNICALL NB(T)(JNIEnv *env, jobject thiz, jint call) { hangup(call); }
JNIEXPORT void JNICALL NB(K)(JNIEnv *env, jobject thiz, jint call) { hangup(call); }
JNIEXPORT void JNICALL NB(R)(JNIEnv *env, jobject thiz, jint call) { hangup(call); }

JNIEXPORT void JNICALL NB(H)(JNIEnv *env, jobject thiz, jint call)
{
    pthread_mutex_lock(&mu);
    push("f", "(I)V", call, 0, 0, NULL, NULL, NULL, NULL);
    pthread_mutex_unlock(&mu);
}

JNIEXPORT void JNICALL NB(U)(JNIEnv *env, jobject thiz, jint call)
{
    pthread_mutex_lock(&mu);
    push("g", "(I)V", call, 0, 0, NULL, NULL, NULL, NULL);
    pthread_mutex_unlock(&mu);
}

/* Queues the DTMF log line, then the result (sendDtmf) or completion (playInbandDtmf). */
static void dtmf(JNIEnv *env, int call, jobject tone, int inband)
{
    char t[32], text[64];
    ename(env, tone, t, sizeof t);
    char c = strcmp(t, "DTMF_STAR") == 0 ? '*' : strcmp(t, "DTMF_POUND") == 0 ? '#' : strlen(t) == 6 ? t[5] : '?';
    pthread_mutex_lock(&mu);
    if (inband)
        call = active_call();
    snprintf(text, sizeof text, "DTMF %c call %d", c, call);
    push("handleText", "(" S_ ")V", 0, 0, 0, text, NULL, NULL, NULL);
    if (inband)
        push("i", "(I)V", call, 0, 0, NULL, NULL, NULL, NULL);
    else
        push("e", "(II)V", call, 0, 0, NULL, NULL, NULL, NULL);
    pthread_mutex_unlock(&mu);
}

JNIEXPORT void JNICALL NB(b)(JNIEnv *env, jobject thiz, jint call, jobject tone) { dtmf(env, call, tone, 0); }
JNIEXPORT void JNICALL NB(h3)(JNIEnv *env, jobject thiz, jobject tone) { dtmf(env, 0, tone, 1); }

/* Recording: a WAV file (8 kHz, mono, 16 bit) of silence. */

JNIEXPORT void JNICALL NB(a5)(JNIEnv *env, jobject thiz, jint call, jstring path, jobject source)
{
    char p[512];
    unsigned char h[44] = "RIFF\0\0\0\0WAVEfmt ";
    put(h + 16, 16, 4);
    put(h + 20, 1, 2);
    put(h + 22, 1, 2);
    put(h + 24, 8000, 4);
    put(h + 28, 16000, 4);
    put(h + 32, 2, 2);
    put(h + 34, 16, 2);
    memcpy(h + 36, "data", 4);
    jstr(env, path, p, sizeof p);
    pthread_mutex_lock(&mu);
    struct call *c = &calls[(unsigned) call % MAX_CALL];
    close_rec(c);
    c->rec = p[0] ? fopen(p, "wb") : NULL;
    if (c->rec)
        fwrite(h, 1, sizeof h, c->rec);
    pthread_mutex_unlock(&mu);
}

JNIEXPORT void JNICALL NB(g2)(JNIEnv *env, jobject thiz, jint call)
{
    static const char second[16000];
    pthread_mutex_lock(&mu);
    struct call *c = &calls[(unsigned) call % MAX_CALL];
    if (c->rec)
        fwrite(second, 1, sizeof second, c->rec);
    pthread_mutex_unlock(&mu);
}

static void stop_rec(jint call)
{
    pthread_mutex_lock(&mu);
    close_rec(&calls[(unsigned) call % MAX_CALL]);
    pthread_mutex_unlock(&mu);
}

JNIEXPORT void JNICALL NB(g3)(JNIEnv *env, jobject thiz, jint call) { stop_rec(call); }
JNIEXPORT void JNICALL NB(L)(JNIEnv *env, jobject thiz, jint call) { stop_rec(call); }

/* Licence request: always refused. */
JNIEXPORT void JNICALL NB(h5)(JNIEnv *env, jobject thiz, jstring user, jstring zip, jstring email, jstring phone, jstring name, jstring url, jstring country, jstring city, jstring address, jint acc)
{
    pthread_mutex_lock(&mu);
    push("a", "(Lvalnorel/ActivationStatus;" S_ S_ S_ S_ S_ S_ ")V", 0, 0, 0, "FAILURE", NULL, NULL, NULL);
    pthread_mutex_unlock(&mu);
}

/* Natives the table gives no behaviour: no-ops. */

JNIEXPORT void JNICALL NB(c)(JNIEnv *env, jobject thiz, jint a, jstring s) {}
JNIEXPORT jint JNICALL NB(a7)(JNIEnv *env, jobject thiz, jshortArray a, jshortArray b, jint n) { return 0; }
JNIEXPORT void JNICALL NB(q)(JNIEnv *env, jobject thiz, jboolean b) {}
JNIEXPORT void JNICALL NB(a9)(JNIEnv *env, jobject thiz, jint a, jint b) {}
JNIEXPORT void JNICALL NB(f)(JNIEnv *env, jobject thiz, jint a, jstring s) {}
JNIEXPORT void JNICALL NB(g1)(JNIEnv *env, jobject thiz, jint a, jstring s, jobject buf, jint b, jint c, jint d) {}
JNIEXPORT void JNICALL NB(g4)(JNIEnv *env, jobject thiz, jint a, jint b, jstring s, jobject buf) {}
JNIEXPORT void JNICALL NB(g5)(JNIEnv *env, jobject thiz, jint a, jboolean b) {}
JNIEXPORT void JNICALL NB(h6)(JNIEnv *env, jobject thiz) {}
JNIEXPORT void JNICALL NB(h7)(JNIEnv *env, jobject thiz, jint a, jobject buf) {}
JNIEXPORT void JNICALL NB(h8)(JNIEnv *env, jobject thiz, jint a, jint b) {}
JNIEXPORT void JNICALL NB(h9)(JNIEnv *env, jobject thiz, jint a, jstring s, jobject buf, jint b, jint c) {}
JNIEXPORT void JNICALL NB(p1)(JNIEnv *env, jobject thiz, jboolean b) {}
JNIEXPORT void JNICALL NB(dv)(JNIEnv *env, jobject thiz) {}
JNIEXPORT void JNICALL NB(dx)(JNIEnv *env, jobject thiz) {}
JNIEXPORT void JNICALL NB(dz)(JNIEnv *env, jobject thiz) {}
JNIEXPORT void JNICALL NB(J)(JNIEnv *env, jobject thiz, jint a) {}
JNIEXPORT void JNICALL NB(O)(JNIEnv *env, jobject thiz, jint a) {}
JNIEXPORT jshort JNICALL NB(X)(JNIEnv *env, jobject thiz, jint a) { return 0; }
JNIEXPORT jlong JNICALL NB(Y)(JNIEnv *env, jobject thiz, jint a) { return 0; }
JNIEXPORT jshort JNICALL NB(Z)(JNIEnv *env, jobject thiz, jint a) { return 0; }
JNIEXPORT jboolean JNICALL NB(ab)(JNIEnv *env, jobject thiz, jint a) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL NB(ac)(JNIEnv *env, jobject thiz, jint a) { return JNI_FALSE; }
JNIEXPORT void JNICALL NB(G1)(JNIEnv *env, jobject thiz, jstring s) {}
JNIEXPORT void JNICALL NB(F1)(JNIEnv *env, jobject thiz, jstring s) {}
JNIEXPORT jstring JNICALL NB(W)(JNIEnv *env, jobject thiz, jint a) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT void JNICALL NB(G9)(JNIEnv *env, jobject thiz) {}

/* valnorel.PlaybackTuner: no-ops. */

JNIEXPORT void JNICALL Java_valnorel_PlaybackTuner_nativeClassInit(JNIEnv *env, jclass cls) {}
JNIEXPORT void JNICALL Java_valnorel_PlaybackTuner_nativeInit(JNIEnv *env, jobject thiz) {}
JNIEXPORT void JNICALL Java_valnorel_PlaybackTuner_onPeriodicNotification(JNIEnv *env, jobject thiz, jobject track) {}
JNIEXPORT void JNICALL Java_valnorel_PlaybackTuner_onMarkerReached(JNIEnv *env, jobject thiz, jobject track) {}
