/*
 * Stand-in for libquanorix, the native mediation core of Quanorix, which this project does not
 * hold (see README.md). It implements the native methods of Quanorix, CmX and CmXPlugin.
 *
 * Its plugin list stands in for the ad configuration server: the text file that the environment
 * variable QUANORIX_CONFIG names, one plugin a line:
 *   <callback class> <type bits> <param 0> <param 1>...
 * e.g. "com/quanorix/mx/CmXPluginAdmob$InterstitialLoadCallback 1 app-id unit-id". The plugin is
 * the callback's outer class; the callback is built with the plugin as its outer instance.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_PLUGINS 16
#define MAX_PARAMS 8
#define STAGES 4

typedef struct {
    jobject plugin; /* global reference */
    int types;      /* the ad type bits that it serves */
    int nparams;
    char *params[MAX_PARAMS];
} Plugin;

static pthread_mutex_t lock = PTHREAD_RECURSIVE_MUTEX_INITIALIZER_NP;
static Plugin plugins[MAX_PLUGINS];
static int count;
static int paused;
static int states[STAGES]; /* the last value reported for each state stage */
static jlong ticks;        /* the timer runs once a second, so this counts seconds */

static jclass cmx;
static jmethodID cmxST, cmxPause, cmxResume, cmxNotifyComplete;
static jfieldID pluginLoadCallback;
static jmethodID pluginLoadAd, pluginIsReady, pluginIsLoaded, pluginCanRequestAd, pluginTryShow,
        pluginTryShowRewarded, pluginShouldRetry, pluginOnTick, pluginOp, pluginOr, pluginOt;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK)
        return JNI_ERR;
    jclass c = (*env)->FindClass(env, "com/quanorix/mx/CmX");
    if (c == NULL)
        return JNI_ERR;
    cmx = (*env)->NewGlobalRef(env, c);
    cmxST = (*env)->GetStaticMethodID(env, c, "sT", "(I)V");
    cmxPause = (*env)->GetStaticMethodID(env, c, "pause", "()V");
    cmxResume = (*env)->GetStaticMethodID(env, c, "resume", "()V");
    cmxNotifyComplete = (*env)->GetStaticMethodID(env, c, "notifyComplete", "(ZI)V");
    jclass p = (*env)->FindClass(env, "com/quanorix/mx/CmXPlugin");
    if (p == NULL)
        return JNI_ERR;
    pluginLoadCallback = (*env)->GetFieldID(env, p, "loadCallback", "Ljava/lang/Object;");
    pluginLoadAd = (*env)->GetMethodID(env, p, "loadAd", "()V");
    pluginIsReady = (*env)->GetMethodID(env, p, "isReady", "()Z");
    pluginIsLoaded = (*env)->GetMethodID(env, p, "isLoaded", "()Z");
    pluginCanRequestAd = (*env)->GetMethodID(env, p, "canRequestAd", "()Z");
    pluginTryShow = (*env)->GetMethodID(env, p, "tryShow", "()Z");
    pluginTryShowRewarded = (*env)->GetMethodID(env, p, "tryShowRewarded", "()Z");
    pluginShouldRetry = (*env)->GetMethodID(env, p, "shouldRetry", "()Z");
    pluginOnTick = (*env)->GetMethodID(env, p, "onTick", "(J)V");
    pluginOp = (*env)->GetMethodID(env, p, "op", "()V");
    pluginOr = (*env)->GetMethodID(env, p, "or", "()V");
    pluginOt = (*env)->GetMethodID(env, p, "ot", "()V");
    if ((*env)->ExceptionCheck(env))
        return JNI_ERR;
    return JNI_VERSION_1_6;
}

/* Whether a plugin serving these type bits answers a request for type; 0 asks for any. */
static int meets(const Plugin *plugin, int type) {
    return type == 0 || (plugin->types & type) != 0;
}

static int call(JNIEnv *env, const Plugin *plugin, jmethodID method) {
    return !(*env)->ExceptionCheck(env) && (*env)->CallBooleanMethod(env, plugin->plugin, method);
}

/* Builds one plugin from a line of the list; a Java exception stays pending when it fails. */
static void create(JNIEnv *env, char *line) {
    char *save, *name = strtok_r(line, " \t\r\n", &save), *bits = strtok_r(NULL, " \t\r\n", &save);
    if (name == NULL || bits == NULL || name[0] == '#' || count == MAX_PLUGINS)
        return;
    char outer[512], signature[530];
    snprintf(outer, sizeof outer, "%s", name);
    char *dollar = strchr(outer, '$');
    if (dollar != NULL)
        *dollar = '\0';
    snprintf(signature, sizeof signature, "(L%s;)V", outer);

    jclass pluginClass = (*env)->FindClass(env, outer);
    if (pluginClass == NULL)
        return;
    jobject plugin = (*env)->NewObject(env, pluginClass, (*env)->GetMethodID(env, pluginClass, "<init>", "()V"));
    if (plugin == NULL)
        return;
    jclass callbackClass = (*env)->FindClass(env, name);
    if (callbackClass == NULL)
        return;
    jmethodID constructor = (*env)->GetMethodID(env, callbackClass, "<init>", signature);
    if (constructor == NULL)
        return;
    jobject callback = (*env)->NewObject(env, callbackClass, constructor, plugin);
    if (callback == NULL)
        return;
    (*env)->SetObjectField(env, plugin, pluginLoadCallback, callback);

    Plugin *entry = &plugins[count++];
    entry->plugin = (*env)->NewGlobalRef(env, plugin);
    entry->types = atoi(bits);
    entry->nparams = 0;
    for (char *param; entry->nparams < MAX_PARAMS && (param = strtok_r(NULL, " \t\r\n", &save)) != NULL;)
        entry->params[entry->nparams++] = strdup(param);
}

/* Asks each plugin that holds no ready ad to load one. */
static void loadNotReady(JNIEnv *env) {
    for (int k = 0; k < count && !(*env)->ExceptionCheck(env); k++) {
        if (!call(env, &plugins[k], pluginIsReady) && !call(env, &plugins[k], pluginIsLoaded))
            (*env)->CallVoidMethod(env, plugins[k].plugin, pluginLoadAd);
    }
}

static void each(JNIEnv *env, jmethodID method) {
    for (int k = 0; k < count && !(*env)->ExceptionCheck(env); k++)
        (*env)->CallVoidMethod(env, plugins[k].plugin, method);
}

/* Quanorix.i: on the first call (or the first after t), builds the plugins and starts them. */
JNIEXPORT void JNICALL Java_com_quanorix_Quanorix_i(JNIEnv *env, jclass cls, jobject activity, jobject callback, jobject manager) {
    pthread_mutex_lock(&lock);
    if (count == 0) {
        const char *path = getenv("QUANORIX_CONFIG");
        FILE *list = path != NULL ? fopen(path, "r") : NULL;
        if (list == NULL) {
            fprintf(stderr, "quanorix: no plugin list: set QUANORIX_CONFIG to a readable file\n");
        } else {
            char line[1024];
            while (!(*env)->ExceptionCheck(env) && fgets(line, sizeof line, list) != NULL)
                create(env, line);
            fclose(list);
        }
        if (!(*env)->ExceptionCheck(env))
            (*env)->CallStaticVoidMethod(env, cmx, cmxST, 0);
        each(env, pluginLoadAd);
    }
    pthread_mutex_unlock(&lock);
}

/* 1 when a plugin for this type answers true to one of the three methods, asked in order; the
 * first plugin that does ends the search. */
static int firstAnswering(JNIEnv *env, jint type, jmethodID first, jmethodID second, jmethodID third) {
    int answer = 0;
    pthread_mutex_lock(&lock);
    for (int k = 0; k < count && !answer; k++) {
        const Plugin *plugin = &plugins[k];
        answer = meets(plugin, type) && (call(env, plugin, first) || call(env, plugin, second) || call(env, plugin, third));
    }
    pthread_mutex_unlock(&lock);
    return answer;
}

/* Quanorix.c: 1 when a plugin for this type has an ad, or something, to show. */
JNIEXPORT jint JNICALL Java_com_quanorix_Quanorix_c(JNIEnv *env, jclass cls, jint type) {
    return firstAnswering(env, type, pluginIsReady, pluginIsLoaded, pluginCanRequestAd);
}

/* Quanorix.s: shows through the first plugin for this type that takes the request. */
JNIEXPORT jint JNICALL Java_com_quanorix_Quanorix_s(JNIEnv *env, jclass cls, jint type) {
    return firstAnswering(env, type, pluginTryShow, pluginTryShowRewarded, pluginShouldRetry);
}

/* Pauses or resumes the manager, then each plugin. */
static void setPaused(JNIEnv *env, int pause, jmethodID managerMethod, jmethodID pluginMethod) {
    pthread_mutex_lock(&lock);
    paused = pause;
    (*env)->CallStaticVoidMethod(env, cmx, managerMethod);
    each(env, pluginMethod);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_quanorix_Quanorix_p(JNIEnv *env, jclass cls) {
    setPaused(env, 1, cmxPause, pluginOp);
}

JNIEXPORT void JNICALL Java_com_quanorix_Quanorix_r(JNIEnv *env, jclass cls) {
    setPaused(env, 0, cmxResume, pluginOr);
}

/* Quanorix.t: lets each plugin end, then drops them all. */
JNIEXPORT void JNICALL Java_com_quanorix_Quanorix_t(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    each(env, pluginOt);
    for (int k = 0; k < count; k++) {
        (*env)->DeleteGlobalRef(env, plugins[k].plugin);
        for (int j = 0; j < plugins[k].nparams; j++)
            free(plugins[k].params[j]);
    }
    count = 0;
    pthread_mutex_unlock(&lock);
}

/* CmX.f, the timer's tick: each plugin hears it, those without an ad load one, and the next
 * tick is scheduled. */
JNIEXPORT void JNICALL Java_com_quanorix_mx_CmX_f(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    ticks++;
    for (int k = 0; k < count && !(*env)->ExceptionCheck(env); k++)
        (*env)->CallVoidMethod(env, plugins[k].plugin, pluginOnTick, ticks);
    if (!paused)
        loadNotReady(env);
    if (!(*env)->ExceptionCheck(env))
        (*env)->CallStaticVoidMethod(env, cmx, cmxST, 0);
    pthread_mutex_unlock(&lock);
}

/* CmX.s: keeps the device state; a network change (stage 3) reloads the plugins without an ad. */
JNIEXPORT void JNICALL Java_com_quanorix_mx_CmX_s(JNIEnv *env, jclass cls, jint stage, jint value) {
    pthread_mutex_lock(&lock);
    if (stage >= 0 && stage < STAGES)
        states[stage] = value;
    if (stage == 3)
        loadNotReady(env);
    pthread_mutex_unlock(&lock);
}

/* CmXPlugin.n: a plugin's event. 7 completes an ad with its value; 5 (show failed) and 9 (closed
 * without reward) complete it as failed; other events change nothing. */
JNIEXPORT void JNICALL Java_com_quanorix_mx_CmXPlugin_n(JNIEnv *env, jobject plugin, jint event, jint value) {
    if (event == 7)
        (*env)->CallStaticVoidMethod(env, cmx, cmxNotifyComplete, JNI_TRUE, value);
    else if (event == 5 || event == 9)
        (*env)->CallStaticVoidMethod(env, cmx, cmxNotifyComplete, JNI_FALSE, 0);
}

/* CmXPlugin.p: the plugin's param i from its line of the list, or null. */
JNIEXPORT jstring JNICALL Java_com_quanorix_mx_CmXPlugin_p(JNIEnv *env, jobject plugin, jint i) {
    jstring param = NULL;
    pthread_mutex_lock(&lock);
    for (int k = 0; k < count; k++) {
        if ((*env)->IsSameObject(env, plugins[k].plugin, plugin)) {
            if (i >= 0 && i < plugins[k].nparams)
                param = (*env)->NewStringUTF(env, plugins[k].params[i]);
            break;
        }
    }
    pthread_mutex_unlock(&lock);
    return param;
}
