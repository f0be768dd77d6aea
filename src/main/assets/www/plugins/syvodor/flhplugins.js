cordova.define("syvodor.flhplugins", function(require, exports, module) {
    var exec = require('cordova/exec');
    var actions = ['isLogin', 'showLogin', 'getLocationInfo', 'showBindWechat', 'changeView',
        'getUserInfo', 'showUserCenter', 'getPhotoUrl', 'showWebActivity', 'isConnected',
        'clipText', 'share', 'setTokenInfo', 'setHelpDetailTitle', 'showMainByTabId',
        'controlHeadEle'];
    // FLHPlugins.<action>(arg, success, error) calls the app's FLHPlugins service.
    actions.forEach(function (action) {
        module.exports[action] = function (arg, success, error) {
            exec(success, error, 'FLHPlugins', action, arg === undefined ? [] : [arg]);
        };
    });
});
